package sg.bigo.game.app;

import android.app.Application;

import sg.bigo.common.AppContext;

/**
 * Follows whether the app is in the foreground, through the common library's count of started activities.
 */
public final class ForegroundTracker {
    private static final ForegroundTracker INSTANCE = new ForegroundTracker();

    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        AppContext.attach(application);
    }
}
