package sg.bigo.game.ui.common;

import android.view.View;

import sg.bigo.entframework.R;

/**
 * Buttons of CommonSystemDialog, routed by view id: positive and negative call the dialog's
 * listener first, then every button dismisses the dialog.
 */
class CommonSystemDialogButtonListener extends ButtonTouchListener {
    final CommonSystemDialog dialog;

    CommonSystemDialogButtonListener(CommonSystemDialog dialog, boolean pressEffect, boolean clickSound) {
        super(pressEffect, clickSound);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_common_system_positive_btn) {
            if (dialog.mOnButtonClickListener != null) {
                dialog.mOnButtonClickListener.onPositiveClick(dialog);
            }
            dialog.dismiss();
        } else if (id == R.id.dialog_common_system_negative_btn) {
            if (dialog.mOnButtonClickListener != null) {
                dialog.mOnButtonClickListener.onNegativeClick(dialog);
            }
            dialog.dismiss();
        } else if (id == R.id.dialog_common_system_cancel_btn) {
            dialog.dismiss();
        }
    }
}
