/*
 * Declares an interactive interstitial view, an InterstitialView plus two callbacks: one for click
 * reports, with a short and a detailed form, and one for position and gravity changes.
 */
package sg.bigo.ads.ad.interstitial.control;

import android.graphics.Point;

import sg.bigo.ads.api.core.c;
import sg.bigo.ads.api.core.e;

public interface InterstitialInteractiveView extends InterstitialView {

    interface ClickReportCallback {
        void onClickReportDetailed(c ad, long clickTime, String exposureId, int duration, String eventId, String hyperlink);

        void onClickReport(c ad, long clickTime, String hyperLink, int position, String clickRegion);
    }

    interface PositionCallback {
        void onPositionChanged(Point point, e gravity);
    }
}
