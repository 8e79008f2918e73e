/*
 * Lifecycle callback that calls GameInviteManager.handleGameInvite each time an activity of the
 * registered application resumes.
 */
package sg.bigo.game.app;

import android.app.Activity;

import sg.bigo.common.lifecycle.AppLifecycleCallbacks;

/**
 * Activity life cycle callback used in {@link GameInviteManager}.
 *
 */
class ActivityResumeCallback extends AppLifecycleCallbacks {

    final GameInviteManager manager;

    ActivityResumeCallback(GameInviteManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onActivityResume(Activity activity) {
        manager.handleGameInvite();
    }
}
