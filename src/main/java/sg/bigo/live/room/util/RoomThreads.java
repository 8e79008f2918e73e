/*
 * Lazily starts one "room-thread" HandlerThread and returns a Handler on its looper; the volatile
 * field and the recheck under the class lock make racing first callers share one thread, which is
 * never quit here.
 */
package sg.bigo.live.room.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread room work runs on, started on first use.
 */
public final class RoomThreads {
    private static volatile Handler sHandler;

    private RoomThreads() {
    }

    public static Handler handler() {
        Handler handler = sHandler;
        if (handler == null) {
            synchronized (RoomThreads.class) {
                handler = sHandler;
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("room-thread");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                    sHandler = handler;
                }
            }
        }
        return handler;
    }
}
