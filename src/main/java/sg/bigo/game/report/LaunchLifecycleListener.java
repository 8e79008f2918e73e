/*
 * Folds LaunchReporter's foreground time into its running total whenever the app goes to the
 * background, and schedules the stay-time report for 30 seconds later. Returning to the foreground
 * starts a new span and cancels that pending report.
 */
package sg.bigo.game.report;

import android.os.SystemClock;

import sg.bigo.common.TaskHandler;
import sg.bigo.log.Logger;

final class LaunchLifecycleListener extends sg.bigo.common.lifecycle.AppLifecycleListener {

    @Override protected void onEnterBackground() {
        Logger.i("LaunchReporter","onEnterBackground");
        LaunchReporter.inForeground = false;
        TaskHandler.postDelayed(LaunchReporter.backgroundTask, 30000);
        // The span is closed against foregroundSince, which is set at class load or by the last
        // onEnterForeground.
        LaunchReporter.foregroundMillis += SystemClock.elapsedRealtime() - LaunchReporter.foregroundSince;
    }

    @Override protected void onEnterForeground() {
        Logger.i("LaunchReporter","onEnterForeground");
        LaunchReporter.inForeground = true;
        LaunchReporter.foregroundSince = SystemClock.elapsedRealtime();
        if (LaunchReporter.backgroundTask != null) {
            TaskHandler.removeCallbacks(LaunchReporter.backgroundTask);
        }
    }
}
