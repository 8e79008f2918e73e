package sg.bigo.entframework.roomipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Room IPC service of YYService, handed to RoomIpc once bound.
 */
public interface IRoomIpcService extends IInterface {

    /**
     * Base of the service side. YYService runs in the same process as its clients, so a binder is
     * only ever the local object and asInterface hands it back as the interface.
     */
    abstract class Stub extends Binder implements IRoomIpcService {
        private static final String DESCRIPTOR = "sg.bigo.entframework.roomipc.IRoomIpcService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder or for one that does not carry this interface.
         */
        public static IRoomIpcService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IRoomIpcService ? (IRoomIpcService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
