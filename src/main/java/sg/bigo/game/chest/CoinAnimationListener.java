/*
 * Reveals ChestDialog's tvAddCoin when a coin animation ends. For a reward it shows a fixed
 * string, pulses its alpha between 0.8 and 1 without end, and reports stat action "4" with result
 * "0". Otherwise it shows "+count" and floats the text up 60dp once. A cancelled animation leaves
 * the text visible but fully transparent.
 */
package sg.bigo.game.chest;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.chest.stat.ChestStat;
import sg.bigo.game.dynamicfeature.ResourceHelper;

class CoinAnimationListener implements Animator.AnimatorListener {
    final ChestDialog dialog;
    final boolean isReward;
    final int coinCount;

    CoinAnimationListener(ChestDialog dialog, boolean isReward, int i) {
        this.dialog = dialog;
        this.isReward = isReward;
        this.coinCount = i;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Alpha is reset to 0 before the view is made visible, so neither branch flashes old text
        // at full opacity.
        dialog.tvAddCoin.setAlpha(0f);
        dialog.tvAddCoin.setVisibility(View.VISIBLE);
        if (isReward) {
            dialog.tvAddCoin.setText(ResourceHelper.getString(R.string.df_chest_treasure_open_0));
            final ObjectAnimator tipShowAnim = ObjectAnimator.ofFloat(dialog.tvAddCoin, "alpha", 0.8f, 1.00f);
            tipShowAnim.setRepeatCount(ValueAnimator.INFINITE);
            tipShowAnim.setRepeatMode(ValueAnimator.REVERSE);
            tipShowAnim.setDuration(1000);
            tipShowAnim.start();
            // Stored on the dialog because an INFINITE repeat never ends by itself; the dialog's
            // reference is the only handle that can cancel it.
            dialog.mTipAnimator = tipShowAnim;
            ChestStat.reportAction("4", "0");
        } else {
            // With coinCount 5 the text reads "+5" at full opacity.
            dialog.tvAddCoin.setText("+" + coinCount);
            dialog.tvAddCoin.setAlpha(1f);
            // The 60dp offset is converted to pixels for the current screen and applied over one
            // second. No repeat count is set, so it plays once.
            final ObjectAnimator tipShowAnim = ObjectAnimator.ofFloat(dialog.tvAddCoin, "translationY", 0f, -DisplayUtils.dpToPx(60.0F));
            tipShowAnim.setRepeatMode(ValueAnimator.REVERSE);
            tipShowAnim.setDuration(1000);
            tipShowAnim.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        dialog.tvAddCoin.setAlpha(0f);
        dialog.tvAddCoin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
