package sg.bigo.game.room;

import sg.bigo.log.Logger;

/**
 * The game rooms of the UI process, set up once per process when YYService is first bound.
 */
public final class GameRoomManager {
    private static final GameRoomManager INSTANCE = new GameRoomManager();

    private volatile boolean inited;

    private GameRoomManager() {
    }

    public static GameRoomManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (inited) {
            return;
        }
        inited = true;
        Logger.i("GameRoomManager", "init");
    }
}
