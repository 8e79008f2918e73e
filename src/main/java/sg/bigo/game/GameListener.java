package sg.bigo.game;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A process that can show game invites: gets each invite and says whether it may show one now.
 */
public interface GameListener extends IInterface {

    void onInviteReceived(GameInviteDataBean inviteDataBean) throws RemoteException;

    /** True while this process holds invites back. */
    boolean isGameInviteBlocked() throws RemoteException;

    boolean canShowInviteDialog() throws RemoteException;

    boolean isAppBackground() throws RemoteException;

    /**
     * Base of the listening side; the services run in one process, so asInterface hands back the
     * local object.
     */
    abstract class GameListenerStub extends Binder implements GameListener {
        private static final String DESCRIPTOR = "sg.bigo.game.GameListener";

        public GameListenerStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GameListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof GameListener ? (GameListener) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
