/*
 * Registers lifecycle callbacks on the Application once, and for each destroyed activity schedules
 * checks on the main thread every CHECK_DELAY_MS milliseconds. Each check requests a garbage
 * collection and stops once the weak reference is cleared; otherwise it counts the check and
 * either schedules another or reports a LeakEvent naming the activity's class through Reporter.
 * start returns true once the callbacks are registered and false for a null context.
 */
package sg.bigo.performance.monitor.leak;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import sg.bigo.performance.SettingsHolder;
import sg.bigo.performance.base.BaseMonitor;
import sg.bigo.performance.base.MonitorEvent;
import sg.bigo.performance.report.Reporter;

/**
 * Watches destroyed activities: each is held weakly and checked every few seconds after a garbage
 * collection; one still reachable after maxRetries checks is reported as leaked.
 */
public class LeakMonitor extends BaseMonitor {

    static final int MONITOR_ID = 3;
    private static final long CHECK_DELAY_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application.ActivityLifecycleCallbacks callbacks;

    @Override
    public synchronized boolean start(Context context) {
        // A repeat start keeps the first registration and returns true; a null context with
        // nothing registered returns false and registers nothing.
        if (callbacks != null || context == null) {
            return callbacks != null;
        }
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only a weak reference and the class name are kept, so the pending checks hold no
                // strong reference to the destroyed activity.
                watch(new WeakReference<>(activity), activity.getClass().getName(), 0);
            }
        };
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
        return true;
    }

    private void watch(final WeakReference<Activity> ref, final String name, final int checks) {
        handler.postDelayed(() -> {
            Runtime.getRuntime().gc();
            if (ref.get() == null) {
                return;
            }
            // checks counts earlier failed checks: with maxRetries 3, runs with checks 0 and 1
            // reschedule and the run with checks 2 reports, about 15 seconds after destruction.
            // maxRetries is read on each run, so a change affects watches already pending.
            if (checks + 1 >= SettingsHolder.maxRetries) {
                Reporter.report(MONITOR_ID, new LeakEvent(name));
            } else {
                watch(ref, name, checks + 1);
            }
        }, CHECK_DELAY_MS);
    }

    static final class LeakEvent extends MonitorEvent {
        final String activity;

        LeakEvent(String activity) {
            this.activity = activity;
        }

        @Override
        protected String getTitle() {
            return "Leak";
        }

        @Override
        public Map<String, String> toMap() {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("leak_activity", activity);
            return map;
        }
    }
}
