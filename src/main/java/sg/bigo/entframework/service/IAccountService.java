package sg.bigo.entframework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Account service of YYService; its login time seeds the sequence ids.
 */
public interface IAccountService extends IInterface {
    /** Server time (seconds) of the current login, 0 before login. */
    int getLoginTs() throws RemoteException;

    /**
     * Base of the service side. YYService runs in the same process as its clients, so a binder is
     * only ever the local object and asInterface hands it back as the interface.
     */
    abstract class Stub extends Binder implements IAccountService {
        private static final String DESCRIPTOR = "sg.bigo.entframework.service.IAccountService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or for one that does not carry this interface.
         */
        public static IAccountService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IAccountService ? (IAccountService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
