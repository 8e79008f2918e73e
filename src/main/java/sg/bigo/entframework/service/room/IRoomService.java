package sg.bigo.entframework.service.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Room service of YYService, resolved by name through YYGlobals.
 */
public interface IRoomService extends IInterface {

    /**
     * Base of the service side. YYService runs in the same process as its clients, so a binder is
     * only ever the local object and asInterface hands it back as the interface.
     */
    abstract class Stub extends Binder implements IRoomService {
        private static final String DESCRIPTOR = "sg.bigo.entframework.service.room.IRoomService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or for one that does not carry this interface.
         */
        public static IRoomService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IRoomService ? (IRoomService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
