/*
 * GameListener that GameInviteManager registers with the service. It hands received invites to
 * dispatchInvite and asks the manager whether invites are blocked or a dialog can be shown. It
 * answers the background query from AppContext.
 */
package sg.bigo.game.app;

import android.os.IBinder;
import android.util.Log;

import sg.bigo.common.AppContext;
import sg.bigo.game.GameInviteDataBean;
import sg.bigo.game.GameListener;

/**
 * Game listener that forwards invite events to {@link GameInviteManager}.
 *
 */
class GameListenerAdapter implements GameListener {

    final GameInviteManager manager;

    GameListenerAdapter(GameInviteManager manager) {
        this.manager = manager;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onInviteReceived(GameInviteDataBean inviteDataBean) {
        manager.dispatchInvite(inviteDataBean);
    }

    @Override
    public boolean isGameInviteBlocked() {
        return manager.isInviteBlocked();
    }

    @Override
    public boolean canShowInviteDialog() {
        return manager.canShowInviteDialog();
    }

    @Override
    public boolean isAppBackground() {
        // Uses this process's AppContext state, not the service's isBackground.
        boolean isBackground = AppContext.isBackground();
        Log.d(GameInviteManager.TAG, "isBackground() called, isBackground=" + isBackground);

        return isBackground;
    }
}
