/*
 * Confirm-button handler for a SystemDialog that runs the base confirm handling and then dismisses
 * that dialog.
 */
package sg.bigo.game.shop;

import sg.bigo.game.widget.SystemDialog;

class CoinShopDismissCallback extends SystemDialog.ButtonClickListener {
    final CoinShopFragment coinShopFragment;
    CoinShopDismissCallback(CoinShopFragment coinShopFragment) {
        this.coinShopFragment = coinShopFragment;
    }

    @Override
    public void onConfirm(SystemDialog dialog) {
        super.onConfirm(dialog);
        dialog.dismiss();
    }
}
