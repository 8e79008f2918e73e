package sg.bigo.game.app;

import sg.bigo.common.lifecycle.AppLifecycleCallbacks;

/**
 * LifecycleCallbacks class used in {@link AppProcessController}
 *
 */
class BackgroundCallback extends AppLifecycleCallbacks {

    /**
     * Help to control current process status.
     */
    final AppProcessController owner;

    BackgroundCallback(AppProcessController owner) {
        this.owner = owner;
    }

    @Override
    protected void onBackground() {
        // Reports this process by name: true when the app goes to the background, false when it
        // returns.
        owner.setProcessBackground(owner.processName, true);
    }

    @Override
    protected void onForeground() {
        owner.setProcessBackground(owner.processName, false);
    }
}
