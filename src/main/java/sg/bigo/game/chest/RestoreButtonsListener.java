/*
 * Runs when the dialog's 300 ms button fade-in ends and puts the buttons back in working order.
 */
package sg.bigo.game.chest;

import android.animation.Animator;
import android.view.View;

class RestoreButtonsListener implements Animator.AnimatorListener {

    final ChestDialog dialog;

    RestoreButtonsListener(ChestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) { }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The tip is shown again only while a count-down is running; both buttons are then
        // re-enabled, undoing hideButtonWitnAnimation.
        if (dialog.mLeftTimeS > 0 && dialog.mClTip.getVisibility() != View.VISIBLE) {
            dialog.mClTip.setVisibility(View.VISIBLE);
        }
        dialog.mClOpenCoin.setVisibility(View.VISIBLE);
        dialog.mClOpenCoin.setEnabled(true);
        dialog.btnExit.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) { }

    @Override
    public void onAnimationRepeat(Animator animation) { }

}
