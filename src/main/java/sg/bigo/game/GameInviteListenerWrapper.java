/*
 * Binder-side adapter that forwards each invite callback to another GameListener and absorbs
 * RemoteException, so a failing delegate becomes a log line plus a fixed fallback instead of an
 * error. On failure a call acts as not blocked, no dialog allowed and app in the background.
 */
package sg.bigo.game;

import android.os.RemoteException;
import android.util.Log;

public class GameInviteListenerWrapper extends GameListener.GameListenerStub {

    private GameListener delegate;

    public GameInviteListenerWrapper(GameListener delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void onInviteReceived(GameInviteDataBean inviteData) {
        try {
            delegate.onInviteReceived(inviteData);
        } catch (RemoteException e) {
            // A failed invite delivery is logged at error level with the whole invite, while the
            // failed queries below log at debug level.
            Log.e("tag_game_invite", "tag=GameListenerWrapper, " +
                "onInviteReceived() called " +
                "with: inviteData = [" + inviteData + "], e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isGameInviteBlocked() {
        try {
            return delegate.isGameInviteBlocked();
        } catch (RemoteException e) {
            Log.d("tag_game_invite", "tag=GameListenerWrapper, " +
                "isGameInviteBlocked()" +
                " called, e=" + e.getLocalizedMessage());
        }
        // A failed query counts as not blocked.
        return false;
    }

    @Override
    public boolean canShowInviteDialog() {
        try {
            return delegate.canShowInviteDialog();
        } catch (RemoteException e) {
            Log.d("tag_game_invite", "tag=GameListenerWrapper, " +
                "canShowInviteDialog()" +
                " called, e=" + e.getLocalizedMessage());
        }
        // If the delegate can't be reached, showing the invite dialog is refused.
        return false;
    }

    @Override
    public boolean isAppBackground() {
        try {
            return delegate.isAppBackground();
        } catch (RemoteException e) {
            Log.d("tag_game_invite", "tag=GameListenerWrapper, " +
                "isAppBackground() " +
                "called, e=" + e.getLocalizedMessage());
        }
        // On failure the app is reported as being in the background.
        return true;
    }
}
