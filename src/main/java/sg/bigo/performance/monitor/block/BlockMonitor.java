package sg.bigo.performance.monitor.block;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import sg.bigo.performance.SettingsHolder;
import sg.bigo.performance.base.BaseMonitor;
import sg.bigo.performance.report.Reporter;

/**
 * Watches the main thread from a thread of its own: every threshold milliseconds it posts a ping to
 * the main thread; a ping still not handled one period later means the main thread is blocked, and
 * the block is reported once with the main thread's stack.
 */
public class BlockMonitor extends BaseMonitor {

    static final int MONITOR_ID = 4;

    private HandlerThread thread;
    private Handler watchdog;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean pingPending;
    private boolean reported;

    private final Runnable pong = () -> pingPending = false;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            int threshold = SettingsHolder.threshold;
            if (pingPending) {
                if (!reported) {
                    reported = true;
                    Reporter.report(MONITOR_ID, new BlockStat(threshold,
                            Looper.getMainLooper().getThread().getStackTrace()));
                }
            } else {
                reported = false;
                pingPending = true;
                main.post(pong);
            }
            watchdog.postDelayed(this, threshold);
        }
    };

    @Override
    public synchronized boolean start(Context context) {
        if (thread != null) {
            return true;
        }
        thread = new HandlerThread("block-monitor");
        thread.start();
        watchdog = new Handler(thread.getLooper());
        watchdog.post(check);
        return true;
    }

    @Override
    public synchronized void stop() {
        if (thread != null) {
            thread.quitSafely();
            thread = null;
        }
    }
}
