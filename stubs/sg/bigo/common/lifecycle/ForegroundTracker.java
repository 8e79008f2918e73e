// Stand-in for the Bigo common library's lifecycle callbacks: the foreground/background switch they share.
package sg.bigo.common.lifecycle;

import android.app.Activity;

import sg.bigo.common.AppContext;

/**
 * Tells when the app goes to the foreground (its first activity starts) and to the background (its
 * last started activity stops), as AppContext counts started activities.
 */
abstract class ForegroundTracker extends ActivityLifecycleAdapter {
    private boolean foreground = !AppContext.isBackground();

    abstract void enterForeground();

    abstract void enterBackground();

    @Override
    public void onActivityStarted(Activity activity) {
        if (!foreground) {
            foreground = true;
            enterForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (foreground && AppContext.isBackground()) {
            foreground = false;
            enterBackground();
        }
    }
}
