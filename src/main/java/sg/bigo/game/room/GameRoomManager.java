package sg.bigo.game.room;

import sg.bigo.live.room.RoomSession;
import sg.bigo.log.Logger;

/**
 * Brings up the game's room side once the YY service is bound: the room session and the voice
 * room manager.
 */
public final class GameRoomManager {
    private static final GameRoomManager INSTANCE = new GameRoomManager();
    private boolean initialized;

    public static GameRoomManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        RoomSession.getInstance().init();
        RoomManager.init();
        Logger.i("GameRoomManager", "init");
    }
}
