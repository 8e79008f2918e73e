package sg.bigo.live.room.foreground;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread foreground and background changes of the room are handled on, started on first use.
 */
public final class ForegroundHelper {
    private static volatile Handler sHandler;

    private ForegroundHelper() {
    }

    public static Handler getHandler() {
        Handler handler = sHandler;
        if (handler == null) {
            synchronized (ForegroundHelper.class) {
                handler = sHandler;
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("room-foreground");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                    sHandler = handler;
                }
            }
        }
        return handler;
    }
}
