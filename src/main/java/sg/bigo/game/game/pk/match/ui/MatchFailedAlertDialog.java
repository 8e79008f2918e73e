package sg.bigo.game.game.pk.match.ui;

import android.app.Activity;
import android.app.Dialog;

/**
 * The window of the failed-match dialog. Back does what the dialog's positive button does on the
 * generic failure: it leaves the match screen.
 */
class MatchFailedAlertDialog extends Dialog {
    final GameMatchFailedDialog owner;

    MatchFailedAlertDialog(GameMatchFailedDialog owner, Activity activity, int theme) {
        super(activity, theme);
        this.owner = owner;
    }

    @Override
    public void onBackPressed() {
        owner.dismiss();
        if (owner.mCallback != null) {
            owner.mCallback.onPositiveClick();
        }
    }
}
