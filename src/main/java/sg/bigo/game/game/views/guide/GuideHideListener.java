/*
 * Finishes a PlayGuideView collapse: when the height animation ends it hides the animated view and
 * sets the guide's state back to 1, closed, so clicks are handled again.
 */
package sg.bigo.game.game.views.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GuideHideListener extends AnimatorListenerAdapter {

    final PlayGuideView playView;

    final View view;

    GuideHideListener(PlayGuideView playView, View view) {
        this.playView = playView;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
        playView.state = 1;
    }
}
