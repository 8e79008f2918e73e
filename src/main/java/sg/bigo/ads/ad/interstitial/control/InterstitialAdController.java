/*
 * Declares an interstitial controller that is also an InterstitialView, plus a callback for
 * playing state, show, load, click, close and error events.
 */
package sg.bigo.ads.ad.interstitial.control;

import sg.bigo.ads.api.core.c;

public interface InterstitialAdController extends InterstitialView {

    interface ControllerCallback {

        boolean isPlaying();

        void onShow();

        void onLoaded(c ad, long loadTime);

        void onClick(c ad, long clickTime);

        void onClose();

        void onError(c ad, long errorTime);
    }
}
