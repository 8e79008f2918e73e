package sg.bigo.game.room;

import sg.bigo.entframework.roomipc.IRoomIpcService;
import sg.bigo.log.Logger;

/**
 * The room IPC service of YYService, kept from each bind for the room calls.
 */
public final class RoomIpc {
    private static volatile IRoomIpcService sService;

    private RoomIpc() {
    }

    /** A null service (YYService hosts none) leaves room IPC unavailable. */
    public static void init(IRoomIpcService service) {
        sService = service;
        if (service == null) {
            Logger.i("RoomIpc", "YYService hosts no room IPC service");
        }
    }
}
