/*
 * Tracks started activities in a set to tell when the app moves between foreground and background,
 * and forwards each lifecycle callback to an overridable hook. The framework methods are final:
 * each calls its matching protected hook first and only then updates the set, so subclasses
 * override only the empty hooks. Foreground is signalled when an activity starts while the flag
 * says background, and background when the last started activity stops.
 */
package sg.bigo.mobile.android.install;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Holds only activities that have started and not yet stopped, so the create and destroy
     * checks also read started activities and see zero whenever none is started.
     */
    private Set<Activity> activities = new HashSet<>();
    /**
     * Starts true so the first started activity triggers onForeground.
     */
    private volatile boolean inBackground = true;

    @Override
    public final void onActivityStopped(Activity activity) {
        onStopped(activity);
        activities.remove(activity);
        if (activities.size() == 0) {
            inBackground = true;
            onBackground();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        onDestroyed(activity);
        if (activities.size() == 0) {
            onLastActivityDestroyed();
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        onStarted(activity);
        activities.add(activity);
        if (inBackground) {
            inBackground = false;
            onForeground();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        onPaused(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        onSaveState(activity, outState);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        onCreated(activity, savedInstanceState);
        if (activities.size() == 0) {
            onFirstActivityCreated();
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        onResumed(activity);
    }

    protected void onFirstActivityCreated() {

    }

    protected void onLastActivityDestroyed() {

    }

    protected void onBackground() {
    }

    protected void onForeground() {
    }

    protected void onSaveState(Activity activity, Bundle outState) {
    }

    protected void onCreated(Activity activity, Bundle savedInstanceState) {

    }

    protected void onResumed(Activity activity) {
    }

    protected void onPaused(Activity activity) {
    }

    protected void onStopped(Activity activity) {
    }

    protected void onStarted(Activity activity) {
    }

    protected void onDestroyed(Activity activity) {
    }
}
