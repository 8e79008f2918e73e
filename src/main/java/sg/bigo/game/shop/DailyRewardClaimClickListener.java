package sg.bigo.game.shop;

import android.view.View;

import sg.bigo.game.ui.common.ButtonTouchListener;

/**
 * The claim button of the daily reward: plays the reward flying into the coin and lives views,
 * which then count up to the new balances.
 */
class DailyRewardClaimClickListener extends ButtonTouchListener {
    private final DailyRewardDialog dialog;

    DailyRewardClaimClickListener(DailyRewardDialog dialog, boolean pressEffect) {
        super(pressEffect);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // One claim per dialog.
        v.setEnabled(false);
        v.setOnTouchListener(null);
        dialog.showReceiveRewardAnim();
    }
}
