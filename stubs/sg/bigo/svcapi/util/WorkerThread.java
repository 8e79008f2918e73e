// Stand-in for the Bigo service API's WorkerThread (the worker thread handler, as HandlerUtils.getWorkerHandler()).
package sg.bigo.svcapi.util;

import android.os.Handler;

public final class WorkerThread {

    private WorkerThread() {
    }

    public static Handler getHandler() {
        return HandlerUtils.getWorkerHandler();
    }
}
