/*
 * Waits for the bottom sheet's slide-down to finish, then runs the action for the clicked view id
 * and dismisses the sheet. Start and repeat events are ignored.
 */
package sg.bigo.game.profile.picture;

import android.view.animation.Animation;

class BottomChangeAnimationListener implements Animation.AnimationListener {

    final ProfileBottomChangeDialog dialog;
    final int index;

    BottomChangeAnimationListener(ProfileBottomChangeDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The action runs before dismiss, so the listener is called while the sheet is still
        // attached.
        dialog.onClick(index);
        dialog.dismiss();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}

}
