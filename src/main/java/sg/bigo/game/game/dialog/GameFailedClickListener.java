/*
 * Handles the two buttons of the failed-result dialog by dismissing it and telling its game
 * listener how the game ended.
 */
package sg.bigo.game.game.dialog;

import android.view.View;

import sg.bigo.game.game.R;
import sg.bigo.game.ui.common.ButtonTouchListener;

class GameFailedClickListener extends ButtonTouchListener {
    final GameFailedResultDialog failedDialog;

    GameFailedClickListener(GameFailedResultDialog dialog, boolean checkOpen) {
        super(checkOpen);
        this.failedDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog. btn_pass also sends the dialog's broadcast first and
        // ends with reason "4"; iv_close ends with reason "6". With no listener set, the dialog
        // only closes.
        switch (v.getId()) {
            case R.id.btn_pass:
                this.failedDialog.sendBroadcast();
                this.failedDialog.dismiss();
                if (this.failedDialog.mListener != null) {
                    this.failedDialog.mListener.onGameEnd("4");
                    return;
                }
                return;
            case R.id.iv_close:
                this.failedDialog.dismiss();
                if (this.failedDialog.mListener != null) {
                    this.failedDialog.mListener.onGameEnd("6");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
