/*
 * Routes clicks from the SystemDialog's three buttons by view id. The positive and negative
 * buttons each notify the dialog's button listener, when set, and then dismiss the dialog. The
 * cancel button only dismisses it. Any other id does nothing. The cancel flags go to
 * ButtonTouchListener.
 */
package sg.bigo.game.widget;

import android.view.View;

import sg.bigo.game.R;
import sg.bigo.game.ui.common.ButtonTouchListener;

class SystemDialogClickListener extends ButtonTouchListener {
    final SystemDialog dialog;


    SystemDialogClickListener(SystemDialog dialog, boolean cancelable, boolean canceledOnTouchOutside) {
        super(cancelable, canceledOnTouchOutside);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.dialog_common_system_positive_btn) {
            if (dialog.mOnButtonClickListener != null) {
                dialog.mOnButtonClickListener.onCancel(dialog);
            }
            dialog.dismiss();

        } else if (i == R.id.dialog_common_system_negative_btn) {
            if (dialog.mOnButtonClickListener != null) {
                dialog.mOnButtonClickListener.onConfirm(dialog);
            }
            dialog.dismiss();

        } else if (i == R.id.dialog_common_system_cancel_btn) {
            dialog.dismiss();
        }
    }
}
