package sg.bigo.game.collocation;

import sg.bigo.log.Logger;

/**
 * Start-up hook for the remote config; the fetch itself is queued by CollocationInitializer, so init only marks the step done once per process.
 */
public final class CollocationConfig {
    private static volatile boolean sStarted;

    public static void init() {
        if (sStarted) {
            return;
        }
        sStarted = true;
        Logger.i("CollocationConfig", "started");
    }
}
