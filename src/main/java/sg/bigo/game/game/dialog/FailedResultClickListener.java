/*
 * Handles the close and pass buttons of the failed-result dialog. Each one dismisses the dialog
 * and, if a listener is set, reports the game end with its own code.
 */
package sg.bigo.game.game.dialog;

import android.view.View;

import sg.bigo.game.game.R;
import sg.bigo.game.ui.common.ButtonTouchListener;

/**
 * Desc : 点击事件监听器
 */

class FailedResultClickListener extends ButtonTouchListener {

    final GameFailedResultDialog dialog;

    FailedResultClickListener(GameFailedResultDialog dialog, boolean isTest) {
        super(isTest);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:

                dialog.dismiss();
                if (dialog.mListener != null) {
                    // Closing reports end code 6.
                    dialog.mListener.onGameEnd(String.valueOf(6));
                }
                break;
            case R.id.btn_pass:
                // Pass broadcasts before dismissing and reports end code 4, the same code
                // ControlDialogCallbacks sends on restart.
                dialog.sendBroadcast();
                dialog.dismiss();
                if (dialog.mListener != null) {

                    dialog.mListener.onGameEnd(String.valueOf(4));
                }
                break;
        }
    }
}
