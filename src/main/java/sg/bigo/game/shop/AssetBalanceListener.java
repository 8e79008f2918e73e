/*
 * Forwards wallet balance changes to the shop dialog. Coin changes go through showSelfGameCoin,
 * which also resets the stored coin baseline, while diamond changes go straight to the diamond
 * view.
 */
package sg.bigo.game.shop;

import sg.bigo.game.wallet.listener.AssetListener;

class AssetBalanceListener extends AssetListener {
    private final ShopDialogFragment shopDialog;
    AssetBalanceListener(ShopDialogFragment shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onGameCoinChanged(long movCoinValue) {
        shopDialog.showSelfGameCoin(movCoinValue);
    }

    @Override
    public void onDiamondChanged(long movDiamondValue) {
        shopDialog.mDiamondView.setVitality(movDiamondValue);
    }
}
