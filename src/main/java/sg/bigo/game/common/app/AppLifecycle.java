package sg.bigo.game.common.app;

import android.app.Application;

import sg.bigo.common.AppContext;

/**
 * Lets the common library follow the application's activities (current activity, background state).
 */
public final class AppLifecycle {
    private AppLifecycle() {
    }

    public static void init(Application application) {
        AppContext.attach(application);
    }
}
