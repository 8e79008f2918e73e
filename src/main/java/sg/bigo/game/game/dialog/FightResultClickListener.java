/*
 * Handles the replay and menu buttons of the fight-result dialog. Replay first compares the coin
 * balance with the bet. It then either shows the no-coin dialog, or dismisses and picks a normal
 * or in-guide replay from the GuidePrefs state. Menu dismisses, notifies the optional status
 * listener and reports.
 */
package sg.bigo.game.game.dialog;

import android.view.View;

import sg.bigo.game.dynamicfeature.coin.NoCoinDialogLauncher;
import sg.bigo.game.game.R;
import sg.bigo.game.game.GameNavigator;
import sg.bigo.game.game.stat.FightResultReporter;
import sg.bigo.game.game.utils.GuidePrefs;
import sg.bigo.game.ui.common.BaseClickListener;

/**
 * Desc : 点击事件监听器
 */

class FightResultClickListener extends BaseClickListener {

    final GameFightResultDialog dialog;

    FightResultClickListener(GameFightResultDialog dialog, boolean isTest) {
        super(isTest);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_replay:
                // Replay needs strictly more coins than the bet. With 100 coins and a bet of 100,
                // the no-coin dialog opens, report type 4 is sent, and this dialog stays open.
                if (dialog.mCurrentCoin <= dialog.mBetCount) {
                    NoCoinDialogLauncher.getInstance().show(dialog.getFragmentManager());
                    FightResultReporter.report(String.valueOf(4), String.valueOf(0), dialog.mBetCount);
                } else {
                    dialog.dismiss();
                    // Outside guide mode, or at guide step 1 or lower, replay notifies the
                    // listener and opens the game guide with the same bet. Later guide steps
                    // replay inside the guide instead.
                    if (!GuidePrefs.INSTANCE.isGuideMode() || GuidePrefs.INSTANCE.getGuideStep() <= 1) {
                        if (dialog.mOnStatusListener != null) {
                            dialog.mOnStatusListener.onReplay(view);
                        }
                        GameNavigator.openGameGuide(dialog.getActivity(), dialog.mBetCount);
                    } else {
                        if (dialog.mOnStatusListener != null) {
                            dialog.mOnStatusListener.onReplayInGuide(view);
                        }
                        // Only the in-guide replay reports, with type 3; the other replay branch
                        // sends no report.
                        FightResultReporter.report("3", "0", 0, dialog.opType,dialog.level, dialog.getStayTime(),dialog.roomId);
                    }

                }
                break;
            case R.id.btn_menu:
                dialog.dismiss();
                if (dialog.mOnStatusListener != null) {
                    dialog.mOnStatusListener.onMenuClick(view);
                }
                // Menu reports type 2 along with the dialog's stay time, op type, level and room.
                FightResultReporter.report("2", "0", 0, dialog.opType,dialog.level, dialog.getStayTime(),dialog.roomId);
                break;
        }
    }
}
