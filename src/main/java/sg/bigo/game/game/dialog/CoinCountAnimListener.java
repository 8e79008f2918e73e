/*
 * Drives the coin counter text from an SVGA playback. Each step after frame 20 shows a running
 * total between the old balance and the old balance plus newAddCoin. On finish, the final balance
 * is stored, shown, and the animation image is cleared.
 */
package sg.bigo.game.game.dialog;

import android.util.Log;

import sg.bigo.game.utils.AssetUtils;
import sg.bigo.game.utils.PriceFormatter;

class CoinCountAnimListener implements com.opensource.svgaplayer.SVGACallback {
    final GameFightResultDialog dialog;

    CoinCountAnimListener(GameFightResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinished() {
        dialog.isPlayingAnmation = false;
        // A bankrupt result rereads the balance from AssetUtils instead of adding newAddCoin to
        // the old value.
        if (dialog.hasBankruptcy) {
            dialog.mCurrentCoin = AssetUtils.getCoin();
        } else {
            dialog.mCurrentCoin += dialog.newAddCoin;
        }
        dialog.tvCoinCount.setText(PriceFormatter.formatPrice(dialog.mCurrentCoin));
        dialog.mAddCoinAnim.setImageDrawable(null);

    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
        Log.v("GameFightResultDialog", "percentage=" + percentage);
        // Frames up to 20 leave the text unchanged. For example, mCurrentCoin 100, newAddCoin 50
        // and percentage 0.4 give (int) 120.
        if (frame > 20) {
            dialog.tvCoinCount.setText(PriceFormatter.formatPrice(
                    (int) (dialog.mCurrentCoin + dialog.newAddCoin * percentage)));
        }
    }
}
