/*
 * UI-process handler that GameInviteManager sends to the service. Both accept and ignore requests
 * are dropped without calling the result listener, so a caller waiting on that listener gets no
 * result from this handler.
 */
package sg.bigo.game.app;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

import sg.bigo.game.InviteResultListener;
import sg.bigo.game.UIProcessHandler;

/**
 * An invite handler that does nothing.
 *
 */
class NoOpInviteHandler implements UIProcessHandler {

    final GameInviteManager manager;

    NoOpInviteHandler(GameInviteManager manager) {
        this.manager = manager;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void ignoreInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) throws RemoteException {
        // Empty.
    }

    @Override
    public void acceptInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) throws RemoteException {
        // Empty.
    }
}
