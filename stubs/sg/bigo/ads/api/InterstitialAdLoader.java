// Stand-in for the Bigo Ads SDK's interstitial loader: no ad network is reached; the request is answered
// on the main thread with a placeholder ad, or a no-fill error when the SDK was not started or no slot given.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.BigoAdSdk;

public final class InterstitialAdLoader {
    private final AdLoadListener<InterstitialAd> listener;

    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) {
        this.listener = listener;
    }

    public void loadAd(final InterstitialAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!BigoAdSdk.isInitialized() || request.getSlotId() == null || request.getSlotId().isEmpty()) {
                    listener.onError(new AdError(AdError.ERROR_CODE_NO_FILL, "no fill"));
                    return;
                }
                listener.onAdLoaded(new InterstitialAd(request.getSlotId()));
            }
        });
    }

    public static final class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            return new InterstitialAdLoader(listener);
        }
    }
}
