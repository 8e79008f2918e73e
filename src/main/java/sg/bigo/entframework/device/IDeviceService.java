package sg.bigo.entframework.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Device service of YYService, resolved by name through YYGlobals.
 */
public interface IDeviceService extends IInterface {

    /**
     * Base of the service side. YYService runs in the same process as its clients, so a binder is
     * only ever the local object and asInterface hands it back as the interface.
     */
    abstract class Stub extends Binder implements IDeviceService {
        private static final String DESCRIPTOR = "sg.bigo.entframework.device.IDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or for one that does not carry this interface.
         */
        public static IDeviceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IDeviceService ? (IDeviceService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
