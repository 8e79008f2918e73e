package sg.bigo.game.chest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Takes the faded-out buttons of the chest dialog off the screen while the chest opens. */
class HideButtonsListener extends AnimatorListenerAdapter {
    private final ChestDialog dialog;

    HideButtonsListener(ChestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dialog.mClOpenCoin.setVisibility(View.INVISIBLE);
        dialog.mClTip.setVisibility(View.INVISIBLE);
    }
}
