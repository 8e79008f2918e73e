/*
 * Binder-side proxy that forwards invite accept and ignore calls to another UIProcessHandler. A
 * RemoteException is logged with every argument and swallowed, so a failed call returns normally.
 */
package sg.bigo.game;

import android.os.RemoteException;
import android.util.Log;

import java.util.List;

public class UiInviteProxy extends UIProcessHandler.UIProcessHandlerStub {
    private UIProcessHandler delegate;

    public UiInviteProxy(UIProcessHandler delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void acceptInvite(long inviteId, int gameType, int gameBetId, List uidList,
        InviteResultListener l) {
        try {
            // The listener is handed to the delegate as is; when the call fails, this class does
            // not call it.
            delegate.acceptInvite(inviteId, gameType, gameBetId, uidList, l);
        } catch (RemoteException e) {
            Log.e("tag_game_invite", "tag=UIProcessHandlerWrapper, " +
                "acceptInvite() called with: inviteId = [" + inviteId + "]," +
                " gameType = [" + gameType + "]," +
                " bet = [" + gameBetId + "], uids = [" + uidList + "], l = [" + l + "], e = [" +
                e.getLocalizedMessage() +
                "]");
        }
    }

    @Override
    public void ignoreInvite(long inviteId, int gameType, int bet, List uidList, InviteResultListener l) {
        try {
            // Same forwarding and failure handling as acceptInvite, with the bet passed through
            // unchanged.
            delegate.ignoreInvite(inviteId, gameType, bet, uidList, l);
        } catch (RemoteException e) {
            Log.e("tag_game_invite", "tag=UIProcessHandlerWrapper, " +
                "ignoreInvite() called with: inviteId = [" + inviteId + "],"
                + " gameType = [" + gameType + "], " +
                "bet = [" + bet + "], uids = [" + uidList + "], l = [" + l + "], e = [" +
                e.getLocalizedMessage() + "]");
        }
    }
}
