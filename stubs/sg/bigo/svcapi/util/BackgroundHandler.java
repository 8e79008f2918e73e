// Stand-in for the Bigo service API's BackgroundHandler (the worker thread handler, as HandlerUtils.getWorkerHandler()).
package sg.bigo.svcapi.util;

import android.os.Handler;

public final class BackgroundHandler {

    private BackgroundHandler() {
    }

    public static Handler get() {
        return HandlerUtils.getWorkerHandler();
    }
}
