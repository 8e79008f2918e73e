package sg.bigo.entframework.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * Events YYService sends back to the bound process (event 1: the room state changed).
 */
public interface IEventCallback extends IInterface {
    void onEvent(int event, Map params) throws RemoteException;

    /**
     * Base of the service side. YYService runs in the same process as its clients, so a binder is
     * only ever the local object and asInterface hands it back as the interface.
     */
    abstract class Stub extends Binder implements IEventCallback {
        private static final String DESCRIPTOR = "sg.bigo.entframework.service.IEventCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or for one that does not carry this interface.
         */
        public static IEventCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IEventCallback ? (IEventCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
