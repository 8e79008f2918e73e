// Stand-in for the Bigo common library's AppLifecycleCallbacks (foreground/background and activity resume).
package sg.bigo.common.lifecycle;

import android.app.Activity;

public abstract class AppLifecycleCallbacks extends ForegroundTracker {

    protected void onForeground() {
    }

    protected void onBackground() {
    }

    protected void onActivityResume(Activity activity) {
    }

    @Override
    protected void onResume(Activity activity) {
        onActivityResume(activity);
    }

    @Override
    final void enterForeground() {
        onForeground();
    }

    @Override
    final void enterBackground() {
        onBackground();
    }
}
