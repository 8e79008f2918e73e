/*
 * Runs when the chest SVGA animation finishes: the dialog offers opening by coin while countdown
 * seconds remain, then shows its buttons with animation, and at exactly zero seconds swaps in the
 * static chest image and hides the coin text.
 */
package sg.bigo.game.chest;

import android.view.View;

import sg.bigo.game.utils.SvgaCallbackAdapter;

class ChestTimerCallback extends SvgaCallbackAdapter {
   final ChestDialog dialog;

    ChestTimerCallback(ChestDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onStep(int ms, double p) {
    }

    @Override
    public void onFinished() {
        if(dialog.mLeftTimeS > 0) {
            dialog.showOpenByCoin();
        }
        dialog.showButtonWitnAnimation();
        // This is checked only after the buttons are shown, so at zero the buttons still appear. A
        // negative mLeftTimeS takes neither branch.
        if(dialog.mLeftTimeS == 0){
            dialog.mSvgaImageView.setImageResource(R.drawable.df_chest_ic_chest);
            dialog.tvAddCoin.setVisibility(View.GONE);
        }
    }
};
