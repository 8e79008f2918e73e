/*
 * Finishes a PlayGuideView expand: when the height animation ends it marks the guide open (state
 * 2) and, if a callback is set, reports onOpenGuideFinish.
 */
package sg.bigo.game.game.views.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GuideShowListener extends AnimatorListenerAdapter {

    final PlayGuideView playView;

    GuideShowListener(PlayGuideView playView) {
        this.playView = playView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        playView.state = 2;
        if (playView.callback != null) {
            playView.callback.onOpenGuideFinish(playView);
        }
    }
}
