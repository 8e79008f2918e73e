/*
 * Lifecycle listener registered by CollocationManager. Each move to the foreground asks the
 * manager for a request, which is still subject to its 30-minute throttle; moving to the
 * background only logs.
 */
package sg.bigo.game.collocation;

import sg.bigo.common.lifecycle.LifecycleCallbacksAdapter;
import sg.bigo.log.Logger;

class ForegroundListener extends LifecycleCallbacksAdapter {
    final CollocationManager manager;

    ForegroundListener(CollocationManager collocationManager) {
        this.manager = collocationManager;
    }

    @Override
    protected void onForeground() {
        Logger.i("CollocationManager", "enter foreground");
        this.manager.requestCollocations();
    }

    @Override
    protected void onBackground() {
        Logger.i("CollocationManager", "enter background");
    }
}
