/*
 * Animation listener that starts the next animation on the given view when the animation it
 * watches ends, so two view animations run back to back.
 */
package sg.bigo.ads.ad.splash;

import android.view.View;
import android.view.animation.Animation;

final class ChainAnimationListener extends sg.bigo.ads.common.utils.a.a_2 {
    final View view;
    final Animation next;

    ChainAnimationListener(View view, Animation next) {
        this.view = view;
        this.next = next;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.startAnimation(next);
    }
}
