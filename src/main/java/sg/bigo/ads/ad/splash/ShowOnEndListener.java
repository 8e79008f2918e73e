/*
 * Animation listener for the click guide. When the watched animation ends, it restarts an
 * animation on one view, then makes a second view visible and starts an animation set on it, so
 * the gesture loops and fires the ripple each cycle.
 */
package sg.bigo.ads.ad.splash;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class ShowOnEndListener extends sg.bigo.ads.common.utils.a.a_2 {
    final View view;
    final Animation restart;

    final View target;
    final AnimationSet set;
    ShowOnEndListener(View view, Animation restart, View target, AnimationSet rippleSet) {
        this.view = view;
        this.restart = restart;
        this.target = target;
        this.set = rippleSet;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.startAnimation(restart);
        // The ripple must be visible again before its set starts, because HideOnEndListener made
        // it invisible after the previous fade.
        target.setVisibility(View.VISIBLE);
        target.startAnimation(set);
    }
}
