/*
 * Drives the coin count shown while the add-coin SVGA plays. Each step past frame 20 shows a value
 * between the last shown balance and the wallet balance. The finish sets the final balance, stores
 * it and clears the image.
 */
package sg.bigo.game.shop;

import sg.bigo.game.utils.AssetUtils;

class AddCoinAnimCallback implements com.opensource.svgaplayer.SVGACallback {
    final ShopDialogFragment shopDialog;
    AddCoinAnimCallback(ShopDialogFragment shopDialog) {
        this.shopDialog = shopDialog;
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onFinished() {
        // mCurrentCoin is moved only here, not in onStep, so every step measures from the same
        // starting value.
        shopDialog.mCurrentCoin = (int) AssetUtils.getGameCoin();
        shopDialog.mGameCoinView.setVitality(shopDialog.mCurrentCoin);
        shopDialog.mAddCoinIV.setImageDrawable(null);
    }

    @Override
    public void onStep(int frame, double percentage) {
        // After frame 20, count the shown coins up toward the new balance
        if (frame > 20) {

            double gameCoinDiff = AssetUtils.getGameCoin() - shopDialog.mCurrentCoin;
            double gameCoin = shopDialog.mCurrentCoin;
            // E.g. shown 100, balance 150 and percentage 0.4 give 100 + 50 × 0.4 = 120.
            shopDialog.mGameCoinView.setVitality((int) (gameCoin + gameCoinDiff * percentage));
        }
    }
}
