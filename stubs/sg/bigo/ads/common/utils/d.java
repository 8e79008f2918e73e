// Stand-in for a Bigo Ads SDK internal (obfuscated name kept as the callers use it): dp to px.
package sg.bigo.ads.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class d {
    private d() {
    }

    /** Pixels for dp in the context's display metrics (the system's when no context is set yet). */
    public static float a(Context context, int dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
