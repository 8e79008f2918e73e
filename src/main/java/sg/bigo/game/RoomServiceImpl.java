/*
 * Keeps one pending invite at a time: a new offer replaces the last and is delivered at once.
 * After delivery the invite stays pending until handleGameInviteResult or clear drops it, so a
 * later handleGameInvite delivers it again. A listener whose call throws RemoteException is
 * removed on the spot, both during delivery and during the background check.
 */
package sg.bigo.game;

import android.os.RemoteException;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game manager GameService hosts. An offered invite waits until a listening process that does
 * not block invites and can show a dialog takes it; the user's answer goes to the UI process's
 * handler, and a missing handler answers 12 like an unreachable service.
 */
class RoomServiceImpl extends RoomService.RoomServiceStub {
    private static final String TAG = "tag_game_invite";

    /**
     * Copy-on-write lets the loops below remove a failing listener mid-iteration; each loop walks
     * a snapshot, so the removal throws no ConcurrentModificationException.
     */
    private final List<GameListener> listeners = new CopyOnWriteArrayList<>();
    private volatile GameInviteDataBean pendingInvite;
    private volatile UIProcessHandler uiProcessHandler;

    @Override
    public void offerGameInvite(GameInviteDataBean inviteData) {
        pendingInvite = inviteData;
        handleGameInvite();
    }

    @Override
    public void handleGameInvite() {
        // Read once, so a concurrent clear cannot change the invite handed out within this loop.
        GameInviteDataBean invite = pendingInvite;
        if (invite == null) {
            return;
        }
        for (GameListener l : listeners) {
            try {
                // Listeners are tried in the order they were added, and canShowInviteDialog is
                // asked only when the listener is not blocking. Only the first one that passes
                // gets the invite.
                if (!l.isGameInviteBlocked() && l.canShowInviteDialog()) {
                    l.onInviteReceived(invite);
                    return;
                }
            } catch (RemoteException e) {
                Log.e(TAG, "handleGameInvite() listener gone, e=" + e.getLocalizedMessage());
                listeners.remove(l);
            }
        }
    }

    @Override
    public void handleGameInviteResult(int type) {
        Log.d(TAG, "handleGameInviteResult() type=" + type);
        // The answer type is only logged; any answer ends the pending invite.
        pendingInvite = null;
    }

    @Override
    public void clear() {
        pendingInvite = null;
    }

    @Override
    public void addGameListener(GameListener l) {
        // Null is ignored, but duplicates are kept, and one removeGameListener call takes out only
        // the first copy.
        if (l != null) {
            listeners.add(l);
        }
    }

    @Override
    public void removeGameListener(GameListener l) {
        listeners.remove(l);
    }

    @Override
    public boolean isBackground() {
        // With no listeners this reports background, and a listener that throws is removed instead
        // of counting as foreground.
        for (GameListener l : listeners) {
            try {
                if (!l.isAppBackground()) {
                    return false;
                }
            } catch (RemoteException e) {
                listeners.remove(l);
            }
        }
        return true;
    }

    @Override
    public void acceptInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) throws RemoteException {
        UIProcessHandler handler = uiProcessHandler;
        if (handler == null) {
            // The answer goes straight back to the caller's listener on this thread, so l must be
            // non-null.
            l.onResult(12, 0);
            return;
        }
        handler.acceptInvite(inviteId, gameType, bet, uids, l);
    }

    @Override
    public void ignoreInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) throws RemoteException {
        UIProcessHandler handler = uiProcessHandler;
        if (handler == null) {
            l.onIgnoreResult(12);
            return;
        }
        handler.ignoreInvite(inviteId, gameType, bet, uids, l);
    }

    @Override
    public void setUIProcessHandler(UIProcessHandler handler) {
        uiProcessHandler = handler;
    }
}
