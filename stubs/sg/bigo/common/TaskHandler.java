// Stand-in for the Bigo common library's TaskHandler (delayed work on one background thread).
package sg.bigo.common;

import android.os.Handler;
import android.os.HandlerThread;

public final class TaskHandler {
    private static Handler sHandler;

    private TaskHandler() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }

    private static synchronized Handler handler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("TaskHandler");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }
}
