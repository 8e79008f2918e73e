package sg.bigo.game.shop;

import sg.bigo.game.widget.SystemDialog;

/** "Get more coins" opens the shop on its coins tab; cancel closes. */
class CoinsNotEnoughDialogListener extends SystemDialog.ButtonClickListener {
    private final CoinsNotEnoughDialog dialog;

    CoinsNotEnoughDialogListener(CoinsNotEnoughDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(SystemDialog d) {
        if (dialog.getFragmentManager() != null) {
            ShopDialogFragment.newInstance(ShopDialogFragment.INDEX_COIN, ShopDialogFragment.FROM_HOME)
                    .show(dialog.getFragmentManager(), "shop_dialog");
        }
        d.dismiss();
    }

    @Override
    public void onCancel(SystemDialog d) {
        d.dismiss();
    }
}
