package sg.bigo.game.game.pk.match.ui;

import sg.bigo.game.widget.SystemDialog;

/**
 * Buttons of the failed-match dialog for any other failure: OK leaves the match screen.
 */
class CommonErrorClickListener extends SystemDialog.ButtonClickListener {
    final GameMatchFailedDialog dialog;

    CommonErrorClickListener(GameMatchFailedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(SystemDialog d) {
        dialog.dismiss();
        if (dialog.mCallback != null) {
            dialog.mCallback.onPositiveClick();
        }
    }
}
