package sg.bigo.game.game.pk.match.ui;

import sg.bigo.game.widget.SystemDialog;

/**
 * Buttons of the failed-match dialog for 505, already in a game: OK goes back to the running game, No leaves without it.
 */
class AlreadyInGameClickListener extends SystemDialog.ButtonClickListener {
    final GameMatchFailedDialog dialog;

    AlreadyInGameClickListener(GameMatchFailedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(SystemDialog d) {
        dialog.dismiss();
        if (dialog.mCallback != null) {
            dialog.mCallback.onDismissClick();
        }
    }

    @Override
    public void onCancel(SystemDialog d) {
        dialog.dismiss();
        if (dialog.mCallback != null) {
            dialog.mCallback.onLeaveClick();
        }
    }
}
