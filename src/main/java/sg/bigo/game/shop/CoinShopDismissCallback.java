package sg.bigo.game.shop;

import sg.bigo.game.widget.SystemDialog;

class CoinShopDismissCallback extends SystemDialog.DialogCallback {
    final CoinShopFragment coinShopFragment;
    CoinShopDismissCallback(CoinShopFragment coinShopFragment) {
        this.coinShopFragment = coinShopFragment;
    }

    @Override
    public void onButtonClick(SystemDialog dialog) {
        super.onButtonClick(dialog);
        dialog.dismiss();
    }
}
