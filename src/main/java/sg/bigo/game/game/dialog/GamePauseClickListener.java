/*
 * Maps each pause dialog button to a guide statistic and a call on the dialog's exit listener,
 * then closes the dialog. The listener may be unset, in which case only the statistic and the
 * dismissal happen.
 */
package sg.bigo.game.game.dialog;

import android.view.View;

import sg.bigo.game.game.R;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;
import sg.bigo.game.ui.common.ButtonTouchListener;

class GamePauseClickListener extends ButtonTouchListener {
    final GamePauseDialog pauseDialog;

    GamePauseClickListener(GamePauseDialog iGamePauseDialog, boolean isLuaTouch) {
        super(isLuaTouch);
        this.pauseDialog = iGamePauseDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing reports no statistic and calls onDestroy.
            case R.id.iv_close:
                if (pauseDialog.mExitLister != null) {
                    pauseDialog.mExitLister.onDestroy();
                }
                pauseDialog.dismiss();
                break;
            // Continue, quit and rule report codes "4", "5" and "6" and call onResume, onPause and
            // onReset respectively.
            case R.id.tv_continue:
                MapLevelStatisticHelper.reportGuideEvent("4", pauseDialog.mLevel);
                if (pauseDialog.mExitLister != null) {
                    pauseDialog.mExitLister.onResume();
                }
                pauseDialog.dismiss();
                break;
            case R.id.tv_quit:
                MapLevelStatisticHelper.reportGuideEvent("5", pauseDialog.mLevel);
                if (pauseDialog.mExitLister != null) {
                    pauseDialog.mExitLister.onPause();
                }
                pauseDialog.dismiss();
                break;
            case R.id.tv_rule:
                MapLevelStatisticHelper.reportGuideEvent("6", pauseDialog.mLevel);
                if (pauseDialog.mExitLister != null) {
                    pauseDialog.mExitLister.onReset();
                }
                pauseDialog.dismiss();
                break;
            // Reports "7" and calls onInit but does not dismiss, so the pause dialog stays on
            // screen.
            case R.id.tv_how_to_play:
                MapLevelStatisticHelper.reportGuideEvent("7", pauseDialog.mLevel);
                if (pauseDialog.mExitLister != null) {
                    pauseDialog.mExitLister.onInit();
                }
                break;
        }
    }
}
