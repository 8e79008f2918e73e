package sg.bigo.game.app;

import android.app.Application;

import sg.bigo.common.AppContext;

/**
 * Follows the application's activities through the common library's activity tracking.
 */
public final class ActivityMonitor {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        AppContext.attach(application);
    }
}
