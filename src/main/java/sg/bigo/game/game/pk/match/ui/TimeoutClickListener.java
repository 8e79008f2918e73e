package sg.bigo.game.game.pk.match.ui;

import sg.bigo.game.widget.SystemDialog;

/**
 * Buttons of the failed-match dialog for no rival in time: Still waiting matches again, Leave leaves the match screen.
 */
class TimeoutClickListener extends SystemDialog.ButtonClickListener {
    final GameMatchFailedDialog dialog;

    TimeoutClickListener(GameMatchFailedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(SystemDialog d) {
        dialog.dismiss();
        if (dialog.mCallback != null) {
            dialog.mCallback.onNegativeClick();
        }
    }

    @Override
    public void onCancel(SystemDialog d) {
        dialog.dismiss();
        if (dialog.mCallback != null) {
            dialog.mCallback.onPositiveClick();
        }
    }
}
