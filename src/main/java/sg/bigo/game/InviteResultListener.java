package sg.bigo.game;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Result of accepting (code and extra) or ignoring (code) a game invite.
 */
public interface InviteResultListener extends IInterface {

    void onResult(int resCode, int extra) throws RemoteException;

    void onIgnoreResult(int resCode) throws RemoteException;

    /**
     * Base of the receiving side; the services run in one process, so asInterface hands back the
     * local object.
     */
    abstract class InviteResultListenerStub extends Binder implements InviteResultListener {
        private static final String DESCRIPTOR = "sg.bigo.game.InviteResultListener";

        public InviteResultListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static InviteResultListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof InviteResultListener ? (InviteResultListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
