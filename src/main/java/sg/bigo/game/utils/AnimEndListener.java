/*
 * When the fly animation from ViewUtils.createFlyAnimation ends, hides the moving view and starts
 * the prepared shrink animation on the target view.
 */
package sg.bigo.game.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Animation;

final class AnimEndListener extends AnimatorListenerAdapter {

    final View mView;

    final View mTarget;

    final Animation mAnimation;

    AnimEndListener(View view, View target, Animation anim) {
        mView = view;
        mTarget = target;
        mAnimation = anim;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after cancel(), so a cancelled flight still hides the
        // view and plays the shrink.
        mView.setVisibility(View.GONE);
        mTarget.startAnimation(mAnimation);
    }
}
