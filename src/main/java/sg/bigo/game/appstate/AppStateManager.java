package sg.bigo.game.appstate;

import sg.bigo.game.proto.YYGlobals;

/**
 * Registers listeners for the app's service state changes, which YYGlobals reports.
 */
public final class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    /** Adding a listener twice has no effect. */
    public void register(YYGlobals.StateListener listener) {
        YYGlobals.addRoomStateListener(listener);
    }
}
