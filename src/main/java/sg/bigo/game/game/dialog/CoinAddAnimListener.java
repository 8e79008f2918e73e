/*
 * When the preceding coin animator ends, this plays the final coin-add SVGA on the dialog's
 * mAddCoinLastAnim view.
 */
package sg.bigo.game.game.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import sg.bigo.game.utils.ViewUtils;

class CoinAddAnimListener extends AnimatorListenerAdapter {
    final GameFightResultDialog dialog;

    CoinAddAnimListener(GameFightResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A cached sSvgaItem is reused directly. Without one, the named asset is loaded and played
        // through ViewUtils.playSvga.
        if (ViewUtils.sSvgaItem != null) {
            dialog.mAddCoinLastAnim.setVideoItem(ViewUtils.sSvgaItem);
            dialog.mAddCoinLastAnim.startAnimation();
        } else {
            ViewUtils.playSvga(dialog.mAddCoinLastAnim, "game_coin_add_last_anim.svga", null);
        }
    }
}
