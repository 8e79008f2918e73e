/*
 * Copies the lifecycle events reported by ActivityTracker into AppGlobals. It keeps a weak
 * reference to the most recently created activity, clears it when the last activity is destroyed,
 * and keeps the background flag.
 */
package sg.bigo.mobile.android.splitinstall;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import sg.bigo.mobile.android.dynamic.DownloadScheduler;
import sg.bigo.mobile.android.install.ActivityTracker;

final class ActivityLifecycleTracker extends ActivityTracker {

    ActivityLifecycleTracker() {
    }

    @Override
    protected void onCreated(Activity activity, Bundle savedInstanceState) {
        AppGlobals.currentActivity = new WeakReference<>(activity);
    }

    @Override
    protected void onLastActivityDestroyed() {
        AppGlobals.currentActivity = null;
    }

    @Override
    protected void onForeground() {
        AppGlobals.background = false;
        // Coming back to the foreground also asks DownloadScheduler to run its work now.
        DownloadScheduler.getInstance().scheduleNow();
    }

    @Override
    protected void onBackground() {
        AppGlobals.background = true;
    }
}
