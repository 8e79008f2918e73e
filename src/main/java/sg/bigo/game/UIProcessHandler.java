package sg.bigo.game;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * What the UI process does with an invite the user answered: accept (join the game) or ignore it.
 */
public interface UIProcessHandler extends IInterface {

    void acceptInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) throws RemoteException;

    void ignoreInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) throws RemoteException;

    /**
     * Base of the UI side; the services run in one process, so asInterface hands back the local
     * object.
     */
    abstract class UIProcessHandlerStub extends Binder implements UIProcessHandler {
        private static final String DESCRIPTOR = "sg.bigo.game.UIProcessHandler";

        public UIProcessHandlerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UIProcessHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof UIProcessHandler ? (UIProcessHandler) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
