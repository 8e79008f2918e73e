/*
 * Routes clicks on the fight screen's mic, speaker, back and settings buttons to the matching
 * activity methods. The back button also sends a statistics report.
 */
package sg.bigo.game.game.pk;

import android.view.View;

import sg.bigo.game.game.R;
import sg.bigo.game.game.stat.GamePkStatisticHelper;
import sg.bigo.game.ui.common.ButtonTouchListener;

class GameFightClickListener extends ButtonTouchListener {

    final GameFightActivity activity;

    GameFightClickListener(GameFightActivity activity, boolean isApplyGlobalAlpha, boolean ignoreAlphaConfig) {
        super(isApplyGlobalAlpha, ignoreAlphaConfig);
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mic:
                activity.clickMic();
                break;
            case R.id.iv_speaker:
                activity.clickSpeaker();
                break;
            case R.id.iv_back:
                activity.goBack();
                // Runs after goBack has returned and reports a match action with the presenter's
                // finished flag, bet count and session id, read at that moment.
                GamePkStatisticHelper.reportMatchAction("1", "0", ((GameFightPresenter) activity.mPresenter).isFinished(),
                        ((GameFightPresenter) activity.mPresenter).getPresenterBetCount(), ((GameFightPresenter) activity.mPresenter).getSessionIdForPresenter());
                break;
            case R.id.iv_settings:
                activity.onSettingClick();
            // Settings falls through to default, which only breaks, so nothing else runs after
            // onSettingClick.
            default:
                break;
        }
    }

}
