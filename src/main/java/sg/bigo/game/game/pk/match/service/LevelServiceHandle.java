package sg.bigo.game.game.pk.match.service;

import sg.bigo.game.game.pk.match.cache.PkMatchLoader;

/**
 * Warms what the match screen needs before a PK game is opened.
 */
public final class LevelServiceHandle {

    private LevelServiceHandle() {
    }

    /** Refreshes the rolling player names the match screen shows while it waits. */
    public static void preload() {
        PkMatchLoader.preloadAll();
    }
}
