package sg.bigo.game.manager;

import sg.bigo.log.Logger;

/**
 * Start-up hook for the resource packages; downloads start from the loading screen, so init only marks the step done once per process.
 */
public final class ResourceManager {
    private static volatile boolean sStarted;

    public static void init() {
        if (sStarted) {
            return;
        }
        sStarted = true;
        Logger.i("ResourceManager", "started");
    }
}
