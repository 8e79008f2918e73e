/*
 * Dismisses GamePlayGuideDialog when a view Animation it is attached to finishes, logging the
 * start and end.
 */
package sg.bigo.game.game.dialog;

import android.view.animation.Animation;

import sg.bigo.log.Logger;

class GuideDismissAnimationListener implements Animation.AnimationListener {
    final GamePlayGuideDialog dialog;

    GuideDismissAnimationListener(GamePlayGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Logger.log("GamePlayGuideDialog", "(onAnimationStart): ");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.log("GamePlayGuideDialog", "(onAnimationEnd): ");
        // The dialog closes only on end; repeats do nothing.
        dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
