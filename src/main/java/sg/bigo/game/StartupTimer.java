package sg.bigo.game;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import java.util.Arrays;

import sg.bigo.common.lifecycle.ActivityLifecycleAdapter;
import sg.bigo.log.Logger;

/**
 * Measures the app launch: from the start time the delegate records in attachBaseContext to the
 * first resume of one of the launch activities, logged once per process.
 */
public final class StartupTimer {
    private static final String TAG = "StartupTimer";
    private static volatile long sStartTime;
    private static volatile long sLaunchTime = -1;

    private StartupTimer() {
    }

    public static void setStartTime(long elapsedRealtime) {
        sStartTime = elapsedRealtime;
    }


    /**
     * Watches the activities from now on. With no launch classes the first resumed activity ends
     * the measurement; extras are logged with the result.
     */
    public static void start(Application application, Class<?>[] launchClasses, int[] extras) {
        final Class<?>[] classes = launchClasses != null ? launchClasses : new Class<?>[0];
        final String extraText = Arrays.toString(extras != null ? extras : new int[0]);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (sLaunchTime >= 0 || !isLaunchClass(activity, classes)) {
                    return;
                }
                sLaunchTime = SystemClock.elapsedRealtime() - sStartTime;
                application.unregisterActivityLifecycleCallbacks(this);
                Logger.i(TAG, "launch " + activity.getClass().getSimpleName() + " in " + sLaunchTime
                    + " ms, extras " + extraText);
            }
        });
    }

    private static boolean isLaunchClass(Activity activity, Class<?>[] classes) {
        if (classes.length == 0) {
            return true;
        }
        for (Class<?> cls : classes) {
            if (cls != null && cls.isInstance(activity)) {
                return true;
            }
        }
        return false;
    }
}
