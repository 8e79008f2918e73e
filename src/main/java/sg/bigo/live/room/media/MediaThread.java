/*
 * Lazily starts one "room-media" HandlerThread and returns a Handler on its looper; the volatile
 * field and the recheck under the class lock make racing first callers share one thread, which is
 * never quit here.
 */
package sg.bigo.live.room.media;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread the media SDK's work runs on, started on first use.
 */
public final class MediaThread {
    private static volatile Handler sHandler;

    private MediaThread() {
    }

    public static Handler getHandler() {
        Handler handler = sHandler;
        if (handler == null) {
            synchronized (MediaThread.class) {
                handler = sHandler;
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("room-media");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                    sHandler = handler;
                }
            }
        }
        return handler;
    }
}
