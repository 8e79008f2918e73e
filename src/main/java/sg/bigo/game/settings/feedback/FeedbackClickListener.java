/*
 * Routes touches from the feedback dialog's buttons. Send calls the dialog's sendFeedback. Exit
 * hides the keyboard on the email field and then dismisses the dialog 200 ms later through a post
 * on that same field.
 */
package sg.bigo.game.settings.feedback;

import android.view.View;

import sg.bigo.game.settings.R;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.keyboard.KeyboardUtils;

class FeedbackClickListener extends ButtonTouchListener {

    /**
     * The dialog whose fields and methods each branch uses; its mEmail is read directly, so its
     * views must be bound before a click arrives.
     */
    final FeedbackDialog feedbackDialog;

    FeedbackClickListener(FeedbackDialog dialog, boolean clickable) {
        super(clickable);
        feedbackDialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_feedback_send:
                feedbackDialog.sendFeedback();
                break;
            case sg.bigo.game.R.id.dialog_exit:
                KeyboardUtils.hideKeyboard(feedbackDialog.mEmail);
                // Let the keyboard close before the dialog goes away
                feedbackDialog.mEmail.postDelayed(() -> dismissDialog(), 200);
                break;
            default:
                break;
        }
    }

    private void dismissDialog() {
        feedbackDialog.dismiss();
    }

}
