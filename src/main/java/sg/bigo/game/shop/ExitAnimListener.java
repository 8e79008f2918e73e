/*
 * Dismisses the shop dialog when its exit animation ends; dismissAllowingStateLoss lets this run
 * even after the host has saved its state.
 */
package sg.bigo.game.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Closes the shop once its exit animation has played. */
class ExitAnimListener extends AnimatorListenerAdapter {
    private final ShopDialogFragment shopDialog;

    ExitAnimListener(ShopDialogFragment shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skipped once the dialog is detached.
        if (shopDialog.isAdded()) {
            shopDialog.dismissAllowingStateLoss();
        }
    }
}
