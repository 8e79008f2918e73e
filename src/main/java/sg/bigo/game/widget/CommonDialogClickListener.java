/*
 * Click listener for a CommonDialog: passes the cancelable flags on to ButtonTouchListener and
 * treats every click on its view as a back press on the dialog.
 */
package sg.bigo.game.widget;

import android.view.View;

import sg.bigo.game.ui.common.ButtonTouchListener;

class CommonDialogClickListener extends ButtonTouchListener {
    final CommonDialog dialog;

    CommonDialogClickListener(CommonDialog dialog, boolean cancelable, boolean canceledOnTouchOutside) {
        super(cancelable, canceledOnTouchOutside);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPress();
    }


}
