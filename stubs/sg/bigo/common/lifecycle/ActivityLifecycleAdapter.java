// Stand-in for the Bigo common library's ActivityLifecycleAdapter (activity callbacks with empty defaults).
package sg.bigo.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import sg.bigo.common.AppContext;

public abstract class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {

    protected ActivityLifecycleAdapter() {
        // Reaches the application, so AppContext tracks activities ahead of this callback.
        AppContext.isBackground();
    }

    protected void onResume(Activity activity) {
    }

    protected void onPause(Activity activity) {
    }

    /** After the last alive activity of the app is destroyed. */
    protected void onAllActivitiesFinished() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (AppContext.getTopActivity() == null) {
            onAllActivitiesFinished();
        }
    }
}
