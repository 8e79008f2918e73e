/*
 * Drives the coin counter on the fight result dialog while the coin-add SVGA animation plays,
 * writing straight into that dialog's fields. Each step counts the label up. On finish, the final
 * total is stored back into mCurrentCoin and the animation view is cleared.
 */
package sg.bigo.game.game.dialog;

import android.util.Log;

import sg.bigo.game.utils.PriceFormatter;
import sg.bigo.game.utils.UserUtil;

class CoinAnimListener implements com.opensource.svgaplayer.SVGACallback {
    final GameFightResultDialog fightDialog;

    CoinAnimListener(GameFightResultDialog fightResultDialog) {
        this.fightDialog = fightResultDialog;
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onFinished() {
        this.fightDialog.isPlayingAnmation = false;
        if (this.fightDialog.hasBankruptcy) {
            this.fightDialog.mCurrentCoin = UserUtil.getUserId();
        } else {
            this.fightDialog.mCurrentCoin = this.fightDialog.mCurrentCoin + this.fightDialog.newAddCoin;
        }
        this.fightDialog.tvCoinCount.setText(PriceFormatter.formatPrice(this.fightDialog.mCurrentCoin));
        this.fightDialog.mAddCoinAnim.setImageDrawable(null);
    }

    @Override
    public void onStep(int frameIndex, double percentage) {
        Log.v("GameFightResultDialog", "percentage=" + percentage);
        // The first 21 frames leave the label untouched. After that it shows the start total plus
        // the played share of the gain: 1000 coins, a gain of 200 and a percentage of 0.25 show
        // 1050.
        if (frameIndex > 20) {
            this.fightDialog.tvCoinCount.setText(PriceFormatter.formatPrice((int) (this.fightDialog.mCurrentCoin + this.fightDialog.newAddCoin * percentage)));
        }
    }
}
