package sg.bigo.game.bootstrap;

import sg.bigo.log.Logger;

/**
 * Marks the end of the main process's start-up steps, once per process.
 */
public final class BootstrapManager {
    private static final BootstrapManager INSTANCE = new BootstrapManager();
    private volatile boolean started;

    public static BootstrapManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        Logger.i("BootstrapManager", "start-up done");
    }
}
