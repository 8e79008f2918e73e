/*
 * Routes clicks on the log-in-first dialog's buttons: the positive button's id calls
 * onPositiveClick, any other view calls onNegativeClick, and then the dialog is dismissed whether
 * or not a listener is set.
 */
package sg.bigo.game.shop;

import android.view.View;

import sg.bigo.game.ui.common.ButtonTouchListener;

/** The two buttons of the log-in-first dialog, handed to its ButtonClickListener; each closes it. */
class GuestJumpClickListener extends ButtonTouchListener {
    private final GuestJumpShopDialog dialog;

    GuestJumpClickListener(GuestJumpShopDialog dialog, boolean pressEffect) {
        super(pressEffect);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so a listener set after this object was created is still used.
        GuestJumpShopDialog.ButtonClickListener listener = dialog.mOnButtonClickListener;
        if (v.getId() == sg.bigo.game.R.id.dialog_common_system_positive_btn) {
            if (listener != null) {
                listener.onPositiveClick(dialog);
            }
        } else if (listener != null) {
            listener.onNegativeClick(dialog);
        }
        dialog.dismiss();
    }
}
