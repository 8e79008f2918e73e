package sg.bigo.game.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Closes the daily reward once its exit animation has played. */
class DailyRewardExitAnimListener extends AnimatorListenerAdapter {
    private final DailyRewardDialog dialog;

    DailyRewardExitAnimListener(DailyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }
}
