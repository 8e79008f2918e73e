// Stand-in for the Bigo service API's SvcContext (the application context the service SDK works with).
package sg.bigo.svcapi.util;

import android.content.Context;

public final class SvcContext {

    private static volatile Context sContext;

    private SvcContext() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}
