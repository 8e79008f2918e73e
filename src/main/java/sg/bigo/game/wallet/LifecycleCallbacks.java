package sg.bigo.game.wallet;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Refreshes the lives when the app comes back to the foreground (first activity started after
 * none was), since lives refill while the app is away.
 */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final UserAssetsManager manager;
    private int started;

    LifecycleCallbacks(UserAssetsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            manager.requestVitality();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
