// Stand-in for the Bigo service API's WakeLockHolder (holds a wake lock, at most for a timeout).
package sg.bigo.svcapi;

import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

public class WakeLockHolder {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final PowerManager.WakeLock wakeLock;
    private final String id;
    private final Runnable timeoutRelease = this::release;

    public WakeLockHolder(PowerManager.WakeLock wakeLock, String id) {
        this.wakeLock = wakeLock;
        this.id = id;
    }

    public synchronized void acquire() {
        wakeLock.acquire();
    }

    /** Releases the lock after timeoutMs unless release() came first. */
    public synchronized void setTimeout(int timeoutMs) {
        HANDLER.removeCallbacks(timeoutRelease);
        HANDLER.postDelayed(timeoutRelease, timeoutMs);
    }

    public synchronized void release() {
        HANDLER.removeCallbacks(timeoutRelease);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public String toString() {
        return "WakeLockHolder" + id;
    }
}
