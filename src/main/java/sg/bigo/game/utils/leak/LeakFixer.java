/*
 * attach registers lifecycle callbacks on the Application for one activity and records them in
 * sAttached. When that activity is destroyed, the callback runs release and then detach, which
 * unregisters the callbacks and removes the entry. release reads a fixed list of
 * InputMethodManager fields by reflection and nulls each one that holds a view of the given
 * activity. A second attach for the same activity does nothing.
 */
package sg.bigo.game.utils.leak;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.log.Logger;

/**
 * Drops the references the input method manager keeps to an activity's views, which would keep a
 * destroyed activity in memory. While attached, this happens when the activity is destroyed.
 */
public class LeakFixer {

    private static final String TAG = "LeakFixer";
    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};
    /**
     * Keyed by activity so attach can skip duplicates and detach can find the callbacks to
     * unregister; an entry leaves the map only through detach.
     */
    private static final Map<Activity, Application.ActivityLifecycleCallbacks> sAttached = new HashMap<>();

    public static void attach(final Activity activity, Application app) {
        if (activity == null || app == null || sAttached.containsKey(activity)) {
            return;
        }
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity a) {
                // The Application reports every activity of the app to these callbacks; only the
                // attached one triggers cleanup.
                if (a == activity) {
                    release(a);
                    detach(a, app);
                }
            }
        };
        sAttached.put(activity, callbacks);
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void detach(Activity activity, Application app) {
        Application.ActivityLifecycleCallbacks callbacks = sAttached.remove(activity);
        if (callbacks != null && app != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }

    public static void release(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each field is tried on its own: one that does not exist on this platform version is
        // logged and skipped, and the others are still checked.
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                // These fields are not public API, so access has to be forced.
                field.setAccessible(true);
                Object value = field.get(imm);
                // Only views whose context is this activity are cleared, so a view belonging to
                // another activity stays in place.
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                Logger.d(TAG, "cannot clear " + name + ": " + e);
            }
        }
    }
}
