// Stand-in for a Bigo Ads SDK internal (obfuscated name kept as the callers use it): the impression report; no ad network, so it is logged.
package sg.bigo.ads.core.d;

import android.util.Log;

import sg.bigo.ads.api.core.c;

public final class a_2 {
    private a_2() {
    }

    public static void a(c ad, int id, long showTime, String exposureId, int duration, String eventId, String hyperlink) {
        Log.d("BigoAdSdk", "impression " + id + " at " + showTime + (exposureId != null ? ", exposure " + exposureId : ""));
    }
}
