package sg.bigo.game.room;

import sg.bigo.log.Logger;

/**
 * Start-up hook for the game rooms; rooms are created when a match starts, so init only marks the step done once per process.
 */
public final class RoomManager {
    private static volatile boolean sStarted;

    public static void init() {
        if (sStarted) {
            return;
        }
        sStarted = true;
        Logger.i("RoomManager", "started");
    }

    /** YYService lost its clients: the step is done again at the next start. */
    public static void release() {
        if (!sStarted) {
            return;
        }
        sStarted = false;
        Logger.i("RoomManager", "released");
    }
}
