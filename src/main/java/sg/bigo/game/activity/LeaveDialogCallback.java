/*
 * When the leave dialog is cancelled, sends the user to the home page unless the current activity
 * is already HomeActivity, then dismisses the dialog.
 */
package sg.bigo.game.activity;

import sg.bigo.game.navigation.Navigation;
import sg.bigo.game.widget.SystemDialog;

/**
 * The button click listener for leave dialog.
 *
 */
class LeaveDialogCallback extends SystemDialog.ButtonClickListener {
    final AppBaseActivity activity;

    LeaveDialogCallback(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(SystemDialog dialog) {
        super.onCancel(dialog);
        // Compares simple class names, so any activity class whose simple name is HomeActivity
        // counts as home.
        if (!activity.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())) {
            Navigation.openHome(activity);
        }
        dialog.dismiss();
    }
}
