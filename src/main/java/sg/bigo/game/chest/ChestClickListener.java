/*
 * Handles taps in the chest dialog. The open button asks the dialog's presenter for a free or coin
 * open and hides the buttons, and the exit button dismisses the dialog.
 */
package sg.bigo.game.chest;

import android.view.View;

import sg.bigo.game.dynamicfeature.loader.FeatureLoader;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.AssetUtils;

class ChestClickListener extends ButtonTouchListener {

    final ChestDialog dialog;

    ChestClickListener(ChestDialog dialog, boolean enableVibrator) {
        super(enableVibrator);
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View view) {
        int i = view.getId();

        if (i == R.id.cl_open_coin) {

            // A free open (1) when no count-down time is left, otherwise a coin open (2); for
            // example, mLeftTimeS of 125 gives 2.
            byte type = (byte) (dialog.mLeftTimeS == 0 ? 1 : 2);

            // Opening with coins needs enough balance
            if (type == 2 && dialog.deduct > AssetUtils.getBalance()) {
                // With too few coins, FeatureLoader is shown and no request is sent, so the
                // buttons stay visible and enabled.
                FeatureLoader.getInstance().show(dialog.getFragmentManager());

                return;
            }

            dialog.mSvgaImageView.setImageResource(R.drawable.df_chest_ic_chest);
            dialog.tvAddCoin.setVisibility(View.GONE);
            dialog.tvAddCoin.setTranslationY(0);
            dialog.mPresenter.getTreasureBox(type);

            dialog.hideButtonWitnAnimation();

        } else if (i == R.id.dialog_exit) {
            dialog.dismiss();
        }

    }
}
