package sg.bigo.game.shop;

import sg.bigo.game.widget.SystemDialog;

/**
 * The positive button "Get more coins" (reported as onCancel) opens the shop on its coins tab; the
 * negative one closes.
 */
class CoinsNotEnoughDialogListener extends SystemDialog.ButtonClickListener {
    private final CoinsNotEnoughDialog dialog;

    CoinsNotEnoughDialogListener(CoinsNotEnoughDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(SystemDialog d) {
        if (dialog.getFragmentManager() != null) {
            ShopDialogFragment.newInstance(ShopDialogFragment.INDEX_COIN, ShopDialogFragment.FROM_HOME)
                    .show(dialog.getFragmentManager(), "shop_dialog");
        }
        d.dismiss();
    }

    @Override
    public void onConfirm(SystemDialog d) {
        d.dismiss();
    }
}
