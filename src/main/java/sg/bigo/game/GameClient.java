package sg.bigo.game;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * GameService's binder: gives the binder of each service it hosts by name (the interface's class
 * name).
 */
public interface GameClient extends IInterface {

    /** Binder of the service registered under this name, or null. */
    IBinder getService(String service) throws RemoteException;

    /**
     * Base of the service side. GameService runs in the same process as its clients, so a binder
     * is only ever the local object and asInterface hands it back as the interface.
     */
    abstract class GameClientStub extends Binder implements GameClient {
        private static final String DESCRIPTOR = "sg.bigo.game.GameClient";

        public GameClientStub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or for one that does not carry this interface.
         */
        public static GameClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof GameClient ? (GameClient) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
