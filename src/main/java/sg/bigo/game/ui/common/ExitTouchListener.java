package sg.bigo.game.ui.common;

import android.view.View;

/**
 * Exit button of CommonOperationDialog: a tap goes through the dialog's back-press handling.
 */
class ExitTouchListener extends ButtonTouchListener {
    final CommonOperationDialog dialog;

    ExitTouchListener(CommonOperationDialog dialog, boolean pressEffect, boolean clickSound) {
        super(pressEffect, clickSound);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPress();
    }
}
