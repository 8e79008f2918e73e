// Stand-in for the Bigo service API's SvcContext (the application context the service SDK works with;
// the stand-in's SDK needs none, so init keeps nothing).
package sg.bigo.svcapi.util;

import android.content.Context;

public final class SvcContext {

    private SvcContext() {
    }

    public static void init(Context context) {
    }
}
