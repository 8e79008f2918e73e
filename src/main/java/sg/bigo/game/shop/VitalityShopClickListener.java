/*
 * Handles the lives dialog's button: it adds a new ShopDialogFragment, opened on the lives tab and
 * tagged "shop_dialog", to the dialog's fragment manager, then dismisses the lives dialog.
 */
package sg.bigo.game.shop;

import android.view.View;

import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.FragmentUtils;

/** "Get more lives": opens the shop on its lives tab and closes the lives dialog. */
class VitalityShopClickListener extends ButtonTouchListener {
    private final VitalityDialogFragment dialog;

    VitalityShopClickListener(VitalityDialogFragment dialog, boolean pressEffect) {
        super(pressEffect);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no fragment manager (dialog detached), no shop opens, but the dialog is still
        // dismissed.
        if (dialog.getFragmentManager() != null) {
            FragmentUtils.addFragment(dialog.getFragmentManager(), ShopDialogFragment.newInstance(
                    ShopDialogFragment.INDEX_VITALITY, ShopDialogFragment.FROM_HOME), "shop_dialog");
        }
        dialog.dismiss();
    }
}
