package sg.bigo.game;

import android.os.RemoteException;
import android.util.Log;

/**
 * Forwards to the delegate. On RemoteException it logs and returns fixed fallbacks: not showing,
 * cannot show, and background.
 */
public class GameInviteListenerWrapper extends GameListener.GameListenerStub {

    private GameListener delegate;

    public GameInviteListenerWrapper(GameListener delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void handleGameInvite(GameInviteDataBean inviteData) {
        try {
            // A failed delivery is logged and dropped, and the invite is not retried.
            delegate.handleGameInvite(inviteData);
        } catch (RemoteException e) {
            Log.e("tag_game_invite", "tag=GameListenerWrapper, " +
                "handleGameInvite() called " +
                "with: inviteData = [" + inviteData + "], e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isInviteDialogShowing() {
        try {
            return delegate.isInviteDialogShowing();
        } catch (RemoteException e) {
            Log.d("tag_game_invite", "tag=GameListenerWrapper, " +
                "isInviteDialogShowing()" +
                " called, e=" + e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public boolean isCanShowInviteDialog() {
        try {
            return delegate.isCanShowInviteDialog();
        } catch (RemoteException e) {
            Log.d("tag_game_invite", "tag=GameListenerWrapper, " +
                "isCanShowInviteDialog()" +
                " called, e=" + e.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public boolean isBackground() {
        try {
            return delegate.isBackground();
        } catch (RemoteException e) {
            Log.d("tag_game_invite", "tag=GameListenerWrapper, " +
                "isBackground() " +
                "called, e=" + e.getLocalizedMessage());
        }
        // On failure the listener side is treated as being in the background.
        return true;
    }
}
