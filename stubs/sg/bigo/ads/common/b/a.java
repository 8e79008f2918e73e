// Stand-in for a Bigo Ads SDK internal (obfuscated name kept as the callers use it): holds the application context.
package sg.bigo.ads.common.b;

import android.content.Context;

public final class a {
    /** Set when the SDK is initialized. */
    public static Context a;

    private a() {
    }
}
