/*
 * Finishes the heart flight started by the dialog. When an animator ends and the dialog is still
 * shown, it hides the flying view, reports the level event, opens the game with the seed and the
 * view model's room bean, and then dismisses the dialog.
 */
package sg.bigo.game.game.pass.map.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import sg.bigo.game.game.GameNavigator;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;

class StartGameAnimListener extends AnimatorListenerAdapter {

    final GameStartMapDialog dialog;
    final View view;
    final String seed;

    StartGameAnimListener(GameStartMapDialog dialog, View view, String seed) {
        this.dialog = dialog;
        this.view = view;
        this.seed = seed;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (dialog.isShow()) {
            view.setVisibility(View.GONE);
            MapLevelStatisticHelper.reportLevelEvent("1", dialog.mLevel);
            GameNavigator.Companion.openGamePass(dialog.getActivity(), seed, dialog.mGameViewModel.getRoomBean());
            dialog.dismiss();
        }
    }
}
