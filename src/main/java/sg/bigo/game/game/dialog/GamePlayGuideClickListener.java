/*
 * Handles clicks on the play guide's OK button, with behaviour that depends on the dialog's mType.
 * It reads and changes the dialog's package-visible fields directly, so it must live in the same
 * package as GamePlayGuideDialog.
 */
package sg.bigo.game.game.dialog;

import android.view.View;

import sg.bigo.game.game.R;
import sg.bigo.game.ui.common.ButtonTouchListener;

class GamePlayGuideClickListener extends ButtonTouchListener {
    final GamePlayGuideDialog dialog;

    GamePlayGuideClickListener(GamePlayGuideDialog dialog, boolean canTouch) {
        super(canTouch);
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // Only the OK button is handled; any other view id and any mType other than 1 or 2 are
        // ignored.
        if (id == R.id.tv_ok) {
            if (dialog.mType == 1) {
                dialog.showDismissAdmin(dialog.mVStartAdmin, dialog.mVEndAdmin);
            } else if (dialog.mType == 2) {
                // When mIsDismiss is false, the listener receives the current count before it is
                // increased, so starting from 0 it gets 0 and mGuideCount becomes 1.
                if (dialog.mIsDismiss) {
                    dialog.dismiss();
                    dialog.mAction = "2";
                } else {
                    dialog.mUpdateDataListener.onUpdateData(dialog.mGuideCount);
                    dialog.mGuideCount++;
                }
            }
        }
    }
}
