package sg.bigo.entframework.daemon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Daemon binder pinged by the keep-alive client.
 */
public interface IDaemonService extends IInterface {
    void ping() throws RemoteException;

    /**
     * Base of the service side. YYService runs in the same process as its clients, so a binder is
     * only ever the local object and asInterface hands it back as the interface.
     */
    abstract class Stub extends Binder implements IDaemonService {
        private static final String DESCRIPTOR = "sg.bigo.entframework.daemon.IDaemonService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or for one that does not carry this interface.
         */
        public static IDaemonService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IDaemonService ? (IDaemonService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
