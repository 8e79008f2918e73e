/*
 * Makes the dialog's add_coin_anim_view invisible when the animator it listens to ends.
 */
package sg.bigo.game.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides the flying coins and hearts once they have arrived. */
class DailyRewardAnimListener extends AnimatorListenerAdapter {
    private final DailyRewardDialog dialog;

    DailyRewardAnimListener(DailyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View root = dialog.getView();
        // getView is null once the dialog's view is gone, so a late end does nothing; INVISIBLE
        // keeps the view's space in the layout.
        if (root != null) {
            root.findViewById(R.id.add_coin_anim_view).setVisibility(View.INVISIBLE);
        }
    }
}
