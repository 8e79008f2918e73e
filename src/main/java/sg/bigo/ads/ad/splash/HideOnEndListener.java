/*
 * Animation listener that sets the given view to INVISIBLE when the watched animation ends, so the
 * view keeps its layout space.
 */
package sg.bigo.ads.ad.splash;

import android.view.View;
import android.view.animation.Animation;

final class HideOnEndListener extends sg.bigo.ads.common.utils.a.a_2 {
    final View view;

    HideOnEndListener(View defered) {
        view = defered;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
