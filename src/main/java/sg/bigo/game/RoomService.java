package sg.bigo.game;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * GameService's room service: the game manager other processes reach through the service.
 */
public interface RoomService extends GameManager {

    /**
     * Base of the service side. GameService runs in the same process as its clients, so a binder
     * is only ever the local object and asInterface hands it back as the interface.
     */
    abstract class RoomServiceStub extends Binder implements RoomService {
        private static final String DESCRIPTOR = "sg.bigo.game.RoomService";

        public RoomServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RoomService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof RoomService ? (RoomService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
