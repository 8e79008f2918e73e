/*
 * Dismisses GamePlayGuideDialog when the Animator it listens to ends or is cancelled, logging each
 * event.
 */
package sg.bigo.game.game.dialog;

import android.animation.Animator;

import sg.bigo.log.Logger;

class GuideDismissAnimatorListener implements Animator.AnimatorListener {
    final GamePlayGuideDialog dialog;

    GuideDismissAnimatorListener(GamePlayGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Logger.log("GamePlayGuideDialog", "(onAnimationStart): ");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Logger.log("GamePlayGuideDialog", "(onAnimationEnd): ");
        dialog.dismiss();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Logger.log("GamePlayGuideDialog", "(onAnimationCancel): ");
        // A cancelled animation closes the dialog too, so the dialog does not stay open when its
        // exit animation is cut short.
        dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
