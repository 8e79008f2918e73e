// Stand-in for the Bigo service API's HandlerUtils (the main, worker and service thread handlers).
package sg.bigo.svcapi.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class HandlerUtils {

    private static Handler sMain;
    private static Handler sWorker;
    private static Handler sService;

    private HandlerUtils() {
    }

    public static synchronized Handler getHandler() {
        if (sMain == null) {
            sMain = new Handler(Looper.getMainLooper());
        }
        return sMain;
    }

    public static synchronized Handler getWorkerHandler() {
        if (sWorker == null) {
            sWorker = newThreadHandler("svc-worker");
        }
        return sWorker;
    }

    public static synchronized Handler getServiceHandler() {
        if (sService == null) {
            sService = newThreadHandler("svc-service");
        }
        return sService;
    }

    private static Handler newThreadHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
