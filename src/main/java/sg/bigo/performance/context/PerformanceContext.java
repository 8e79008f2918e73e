/*
 * Holds the Application passed to init for code that needs a context; both getters return null
 * until init runs.
 */
package sg.bigo.performance.context;

import android.app.Application;
import android.content.Context;

public final class PerformanceContext {

    private static Application application;

    private PerformanceContext() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }
}
