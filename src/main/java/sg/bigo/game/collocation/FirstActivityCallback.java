/*
 * Retry path for the window-session hook. When an activity first resumes, this callback sets the
 * shared hooked flag, posts an InstallHookTask through TaskHandler with zero delay, and
 * unregisters itself when the context is an Application. Any later resume does nothing because the
 * flag is already set.
 */
package sg.bigo.game.collocation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import sg.bigo.common.AppContext;
import sg.bigo.common.TaskHandler;
import sg.bigo.common.lifecycle.LifecycleCallbacksAdapter;

class FirstActivityCallback extends LifecycleCallbacksAdapter {
    final CollocationCompat.WindowSessionFix hook;

    FirstActivityCallback(CollocationCompat.WindowSessionFix windowSessionFix) {
        this.hook = windowSessionFix;
    }

    @Override
    protected void onActivityPostResumed(Activity activity, Bundle bundle) {
        if (!CollocationCompat.WindowSessionFix.hooked) {
            CollocationCompat.WindowSessionFix.hooked = true;
            TaskHandler.postDelayed(new InstallHookTask(this), 0);
            if (AppContext.getContext() instanceof Application) {
                ((Application) AppContext.getContext()).unregisterActivityLifecycleCallbacks(this);
            }
        }
    }
}
