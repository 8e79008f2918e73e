/*
 * Makes the guide's OK button visible once the animation it listens to ends, so the button appears
 * only after that animation.
 */
package sg.bigo.game.game.dialog;

import android.view.View;
import android.view.animation.Animation;

class GuideOkAnimationListener implements Animation.AnimationListener {
    final GamePlayGuideDialog dialog;

    GuideOkAnimationListener(GamePlayGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.mTvOK.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
