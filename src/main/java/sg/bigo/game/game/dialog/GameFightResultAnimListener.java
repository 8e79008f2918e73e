/*
 * Once the preceding animator ends, plays the final coin-add SVGA on the fight result dialog.
 */
package sg.bigo.game.game.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import sg.bigo.game.utils.ViewUtils;

class GameFightResultAnimListener extends AnimatorListenerAdapter {
    final GameFightResultDialog fightDialog;

    GameFightResultAnimListener(GameFightResultDialog fightResultDialog) {
        this.fightDialog = fightResultDialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Reuses the entity cached in ViewUtils.sSvgaItem when one is present, so no reparse is
        // needed. Otherwise the asset file is loaded and played centered.
        if (ViewUtils.sSvgaItem != null) {
            this.fightDialog.mAddCoinLastAnim.setVideoItem(ViewUtils.sSvgaItem);
            this.fightDialog.mAddCoinLastAnim.startAnimation();
            return;
        }
        ViewUtils.playSvgaCentered(this.fightDialog.mAddCoinLastAnim, "game_coin_add_last_anim.svga", null);
    }
}
