/*
 * Dialog callback that closes the MDDialog when the user confirms and leaves it open on cancel;
 * neither callback reads the stored activity.
 */
package sg.bigo.game.activity;

import sg.bigo.game.ui.common.MDDialog;

/**
 * Dismisses the dialog on confirm.
 *
 */
class DialogCloseListener implements MDDialog.DialogCallback {

    final AppBaseActivity activity;

    DialogCloseListener(AppBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(MDDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(MDDialog dialog) {
    }
}
