// Stand-in for the Bigo Ads SDK's interstitial ad: a plain placeholder with no creative; show only logs.
package sg.bigo.ads.api;

import android.util.Log;

public final class InterstitialAd implements Ad {
    private final String slotId;
    private boolean destroyed;

    InterstitialAd(String slotId) {
        this.slotId = slotId;
    }

    /** A destroyed ad counts as expired. */
    @Override
    public boolean isExpired() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public void show() {
        Log.i("BigoAdSdk", "interstitial for slot " + slotId + " shown (placeholder, no creative)");
    }
}
