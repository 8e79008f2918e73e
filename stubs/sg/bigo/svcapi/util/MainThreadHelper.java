// Stand-in for the Bigo service API's MainThreadHelper (the main thread handler, as HandlerUtils.getHandler()).
package sg.bigo.svcapi.util;

import android.os.Handler;

public final class MainThreadHelper {

    private MainThreadHelper() {
    }

    public static Handler getHandler() {
        return HandlerUtils.getHandler();
    }
}
