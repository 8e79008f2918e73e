package sg.bigo.game.shop;

import sg.bigo.game.widget.SystemDialog;

/**
 * The diamond-not-enough dialog: its positive button ("confirm", reported as onCancel) goes to the
 * diamonds tab, the negative one closes.
 */
class CoinShopTabListener extends SystemDialog.ButtonClickListener {
    private final CoinShopFragment fragment;

    CoinShopTabListener(CoinShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(SystemDialog dialog) {
        dialog.dismiss();
        if (fragment.mShopCallBack != null) {
            fragment.mShopCallBack.switchTab(ShopDialogFragment.INDEX_DIAMOND);
        }
    }

    @Override
    public void onConfirm(SystemDialog dialog) {
        dialog.dismiss();
    }
}
