/*
 * Placeholder for unknown ids: setup reports failure, logged as setup failed, and start does
 * nothing.
 */
package sg.bigo.performance;

import android.content.Context;

import sg.bigo.performance.base.BaseMonitor;

final class NoOpMonitor extends BaseMonitor {

    @Override
    public boolean setup(Context context) {
        return false;
    }

    @Override
    public void start() {

    }
}
