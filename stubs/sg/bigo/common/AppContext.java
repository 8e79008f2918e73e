// Stand-in for the Bigo common library's AppContext (application context holder and activity tracker).
package sg.bigo.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.common.lifecycle.AppLifecycleListener;

/**
 * Keeps the context given to attach and, once it leads to an application that has its base
 * context, registers a tracker on that application along with any callbacks queued before. The
 * tracker keeps created activities in creation order, counts started ones and holds the last
 * resumed one weakly. Each query calls application() first, so tracking begins as soon as the
 * application can serve.
 */
public final class AppContext {
    private static volatile Context sContext;
    private static volatile Application sApplication;
    private static volatile boolean sDebug;

    private static final List<Application.ActivityLifecycleCallbacks> sPending = new ArrayList<>();
    private static final List<Activity> sActivities = new ArrayList<>();
    private static WeakReference<Activity> sResumed = new WeakReference<>(null);
    private static int sStarted;

    private AppContext() {
    }

    public static void attach(Context context) {
        sContext = context;
        // Any other context (another application, or the base context of one being created)
        // drops the application found before; it is looked up again from this context.
        if (context != sApplication) {
            sApplication = null;
        }
        application();
    }

    /**
     * The application once it has its base context, else the context given to attach. Reaching the
     * application also starts the activity tracking.
     */
    public static Context getContext() {
        Application app = application();
        return app != null ? app : sContext;
    }

    public static Context get() {
        return getContext();
    }

    public static Object getSystemService(String name) {
        return getContext().getSystemService(name);
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /** Whether the installed build is debuggable. */
    public static boolean isDebugVersion() {
        Context context = getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static RuntimeConfig getRuntimeConfig() {
        return new RuntimeConfig(isDebug(), ProcessUtils.currentProcessName());
    }

    /** The activity resumed last, while it is alive. */
    public static Activity getCurrentActivity() {
        application();
        synchronized (sActivities) {
            Activity activity = sResumed.get();
            return activity != null && sActivities.contains(activity) ? activity : null;
        }
    }

    /** The activity created last that is not destroyed yet. */
    public static Activity getTopActivity() {
        application();
        synchronized (sActivities) {
            return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
        }
    }

    /** True while no activity of the app is started. */
    public static boolean isBackground() {
        application();
        synchronized (sActivities) {
            return sStarted == 0;
        }
    }

    public static boolean isInBackground() {
        return isBackground();
    }

    public static void addLifecycleListener(AppLifecycleListener listener) {
        registerActivityLifecycleCallbacks(listener);
    }

    /** Registers on the application; before it is reachable the callbacks wait for it. */
    public static void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        Application app = application();
        if (app != null) {
            app.registerActivityLifecycleCallbacks(callbacks);
        } else {
            synchronized (sPending) {
                sPending.add(callbacks);
            }
        }
    }

    public static void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        synchronized (sPending) {
            sPending.remove(callbacks);
        }
        Application app = application();
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    private static Application application() {
        Application app = sApplication;
        if (app != null) {
            return app;
        }
        synchronized (AppContext.class) {
            if (sApplication == null && sContext != null) {
                Context context = sContext instanceof Application ? sContext : sContext.getApplicationContext();
                // An application still inside attachBaseContext has no base yet and can't serve.
                if (context instanceof Application && ((Application) context).getBaseContext() != null) {
                    Application found = (Application) context;
                    found.registerActivityLifecycleCallbacks(new Tracker());
                    synchronized (sPending) {
                        for (Application.ActivityLifecycleCallbacks callbacks : sPending) {
                            found.registerActivityLifecycleCallbacks(callbacks);
                        }
                        sPending.clear();
                    }
                    sApplication = found;
                }
            }
            return sApplication;
        }
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (sActivities) {
                sActivities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (sActivities) {
                sStarted++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (sActivities) {
                sResumed = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (sActivities) {
                // A stop reported for an activity that started before the tracker was registered
                // would push the count below zero, so it stays at zero.
                if (sStarted > 0) {
                    sStarted--;
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (sActivities) {
                sActivities.remove(activity);
                if (sResumed.get() == activity) {
                    sResumed = new WeakReference<>(null);
                }
            }
        }
    }
}
