package sg.bigo.live.room;

import sg.bigo.log.Logger;

/**
 * The room session of this process: init opens it, on each bind of YYService.
 */
public final class RoomSession {
    private static final RoomSession INSTANCE = new RoomSession();

    private RoomSession() {
    }

    public static RoomSession getInstance() {
        return INSTANCE;
    }

    public void init() {
        Logger.i("RoomSession", "session ready");
    }
}
