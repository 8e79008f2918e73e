// Stand-in for the Bigo common library's LifecycleCallbacksAdapter (foreground/background and after-resume).
package sg.bigo.common.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public abstract class LifecycleCallbacksAdapter extends ForegroundTracker {

    protected void onForeground() {
    }

    protected void onBackground() {
    }

    /** After an activity has resumed; the bundle is null. */
    protected void onActivityPostResumed(Activity activity, Bundle bundle) {
    }

    @Override
    protected void onResume(Activity activity) {
        onActivityPostResumed(activity, null);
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
