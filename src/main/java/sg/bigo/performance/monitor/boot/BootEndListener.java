/*
 * Closes a normal boot measurement when the tag view reports its draw. Unless the monitor has
 * already ended, it stamps t2 with elapsedRealtime, sets the normal end type and reports.
 */
package sg.bigo.performance.monitor.boot;

import android.os.SystemClock;

class BootEndListener implements BootTagView.DrawListener {

    final BootMonitor monitor;

    BootEndListener(BootMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onLastDraw() {
        if (!monitor.ended) {
            monitor.stat.t2 = SystemClock.elapsedRealtime();
            // 防止重复回调
            monitor.ended = true;
            monitor.stat.endType = BootStat.END_TYPE_NORMAL;
            monitor.reportAndReset();
        }
    }
}
