/*
 * Defines the view contract for interstitial ads: expose the view, report readiness and whether it
 * can show in a context, accept state changes and be destroyed. ImpressionReporter sends
 * impressions on to sg.bigo.ads.core.d.a_2.a, at most once per id.
 */
package sg.bigo.ads.ad.interstitial.control;

import android.content.Context;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import sg.bigo.ads.api.core.c;

public interface InterstitialView {

    final class ImpressionReporter {

        /**
         * Ids already reported; each id is reported only once.
         */
        Set<Integer> shownIds = new HashSet<>();

        /**
         * Reports a basic impression, passing null for exposure id, event id and hyperlink and -1
         * for duration. The id set is shared with the detailed method, so an id sent by either is
         * skipped by both.
         */
        public final void reportImpression(c ad, int id, long showTime) {
            if (shownIds.contains(id)) {
                return;
            }
            shownIds.add(id);
            sg.bigo.ads.core.d.a_2.a(ad, id, showTime, null, -1, null, null);
        }

        /**
         * Does the same as reportImpression but forwards the extra exposure fields. Calling it
         * after reportImpression with the same id sends nothing.
         */
        public final void reportImpressionDetailed(c ad, int id, long showTime, String exposureId, int duration, String eventId, String hyperlink) {
            if (shownIds.contains(id)) {
                return;
            }
            shownIds.add(id);
            sg.bigo.ads.core.d.a_2.a(ad, id, showTime, exposureId, duration, eventId, hyperlink);
        }
    }

    View getView();

    boolean isReady();

    boolean canShowIn(Context context);

    void onStateChanged(int state);

    void destroy();
}
