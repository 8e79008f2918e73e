package sg.bigo.game.push;

import sg.bigo.log.Logger;

/**
 * Start of push handling in the main process: messages arrive through PushReceiver, so start only
 * marks it on once.
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private volatile boolean started;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (!started) {
            started = true;
            Logger.i("PushManager", "push started");
        }
    }
}
