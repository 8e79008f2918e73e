/*
 * Ties sound and the next animation to the match-success animation: the sounds start with it, and
 * when it ends the fragment shows the SVGA for the roundId captured at construction.
 */
package sg.bigo.game.game.pk.match.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import sg.bigo.game.sound.SoundManager;

class MatchSuccessAnimListener extends AnimatorListenerAdapter {
    final GameMatchFragment fragment;
    final long roundId;

    MatchSuccessAnimListener(GameMatchFragment fragment, long roundId) {
        this.fragment = fragment;
        this.roundId = roundId;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        SoundManager.getInstance().playSound("match_1.aac");
        SoundManager.getInstance().playBackground("match_2.aac");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.showMatchSucSVGA(roundId);
    }
}
