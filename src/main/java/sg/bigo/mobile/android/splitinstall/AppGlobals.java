package sg.bigo.mobile.android.splitinstall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

import sg.bigo.mobile.android.report.ReportCallback;

public class AppGlobals {
    private static Application application;
    private static Context appContext;
    static WeakReference<Activity> currentActivity;
    /**
     * Starts true, so the app counts as background until the first foreground callback.
     */
    static boolean background = true;
    private static ReportCallback listener;

    /**
     * Initializes with the application and the report callback.
     */
    public static void init(Application application, ReportCallback listener) {
        AppGlobals.application = application;
        AppGlobals.listener = listener;
        // Must follow the assignment above, since registerLifecycle reads application. Calling
        // init again registers another tracker.
        AppGlobals.registerLifecycle();
    }

    /**
     * Returns the {@link ReportCallback} passed to init.
     */
    public static ReportCallback getListener() {
        return listener;
    }

    /**
     * Throws if init has not run; every path needing the application goes through here.
     */
    private static Application requireApplication() {
        Application app = application;
        if (app == null) {
            throw new RuntimeException("Must call init(Application) in Application.onCreate()");
        }
        return app;
    }

    /**
     * Get the latest base context after module install.
     */
    public static Context getAppContext() {
        // Falls back to the application until a module install sets a package context.
        Context context = appContext;
        return context == null ? requireApplication() : context;
    }

    /**
     * Set the latest base context after module install.
     */
    static void setAppContext(Context context) {
        appContext = context;
    }

    public static Activity getCurrentActivity() {
        // Read once into a local, so a concurrent reset to null cannot cause a null dereference.
        WeakReference<Activity> reference = currentActivity;
        return reference != null ? reference.get() : null;
    }

    public static boolean isBackground() {
        return background;
    }

    private static void registerLifecycle() {
        requireApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }
}
