/*
 * Handles the pass and close buttons of GameSuccessResultDialog, using the dialog's
 * package-visible mListener.
 */
package sg.bigo.game.game.dialog;

import android.view.View;

import sg.bigo.game.game.R;
import sg.bigo.game.ui.common.ButtonTouchListener;

class GameSuccessClickListener extends ButtonTouchListener {
    final GameSuccessResultDialog dialog;

    GameSuccessClickListener(GameSuccessResultDialog dialog, boolean canTouch) {
        super(canTouch);
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pass) {
            dialog.onPassClick();
        } else if (id == R.id.iv_close) {
            // Closing dismisses first, then reports end code "6". The pass path in onPassClick
            // reports "3" instead.
            dialog.dismiss();

            // mListener stays null unless setOnGameOpListener was called.
            if (dialog.mListener != null) {
                dialog.mListener.onGameEnd("6");
            }
        }
    }
}
