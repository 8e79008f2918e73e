package sg.bigo.performance.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity callbacks under page names, plus the app's own moves: to the foreground when the first
 * page starts, to the background when the last started page stops, and the end of all pages when
 * the last created one is destroyed.
 */
public abstract class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int createdPages;
    private int startedPages;

    protected void onPageCreated(Activity activity, Bundle savedInstanceState) {
    }

    protected void onPageStarted(Activity activity) {
    }

    protected void onPageResumed(Activity activity) {
    }

    protected void onPagePaused(Activity activity) {
    }

    protected void onPageStopped(Activity activity) {
    }

    protected void onAllPagesDestroyed() {
    }

    protected void onForeground() {
    }

    protected void onBackground() {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        createdPages++;
        onPageCreated(activity, savedInstanceState);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (startedPages++ == 0) {
            onForeground();
        }
        onPageStarted(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        onPageResumed(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        onPagePaused(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        onPageStopped(activity);
        if (startedPages > 0 && --startedPages == 0) {
            onBackground();
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (createdPages > 0 && --createdPages == 0) {
            onAllPagesDestroyed();
        }
    }
}
