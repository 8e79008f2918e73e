/*
 * Stamps t1 in the monitor's current stat at the first pre-draw of the given layout, then
 * unregisters itself so only the first frame is timed. Returning true lets that draw go ahead.
 */
package sg.bigo.performance.monitor.boot;

import android.os.SystemClock;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class PreDrawTimeListener implements ViewTreeObserver.OnPreDrawListener {

    final BootMonitor monitor;
    final FrameLayout layout;

    PreDrawTimeListener(BootMonitor monitor, FrameLayout layout) {
        this.monitor = monitor;
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        monitor.stat.t1 = SystemClock.elapsedRealtime();
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
