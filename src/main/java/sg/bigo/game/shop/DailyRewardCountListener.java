package sg.bigo.game.shop;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Counts the coin and lives views up from the balances before the reward to the balances with it,
 * as the coin-added animation plays; at its end they show the new balances.
 */
class DailyRewardCountListener implements SVGACallback {
    private final DailyRewardDialog dialog;

    DailyRewardCountListener(DailyRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinished() {
        dialog.mGameCoinView.setVitality(dialog.mDailyReward.currentGameCoin + dialog.mDailyReward.gameCoin);
        dialog.mVitalityView.setVitality(dialog.mDailyReward.currentVitality + dialog.mDailyReward.vitality);
        dialog.exitAnimation();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
        dialog.mGameCoinView.setVitality(dialog.mDailyReward.currentGameCoin
                + (long) (dialog.mDailyReward.gameCoin * percentage));
        dialog.mVitalityView.setVitality(dialog.mDailyReward.currentVitality
                + (long) (dialog.mDailyReward.vitality * percentage));
    }
}
