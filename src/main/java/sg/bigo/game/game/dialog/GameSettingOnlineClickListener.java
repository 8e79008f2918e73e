/*
 * Routes clicks in the online settings dialog: start game, open rules or exit. It reports a bet
 * action with the dialog's mBet on the shop, rules and exit paths, but not on a successful start.
 */
package sg.bigo.game.game.dialog;

import android.view.View;

import sg.bigo.game.game.R;
import sg.bigo.game.game.GameNavigator;
import sg.bigo.game.game.stat.GamePkStatisticHelper;
import sg.bigo.game.game.utils.GameStorage;
import sg.bigo.game.dynamicfeature.shop.ShopFeatureFactory;
import sg.bigo.game.navigation.Navigation;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.UserUtil;

class GameSettingOnlineClickListener extends ButtonTouchListener {
    final GameSettingOnlineDialog dialog;

    GameSettingOnlineClickListener(GameSettingOnlineDialog dialog, boolean canTouch) {
        super(canTouch);
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_sure) {//开始游戏
            // When UserUtil.getUserId() is below mBet, the shop opens, action "4" is reported, and
            // the dialog stays open because of the early return.
            if (UserUtil.getUserId() < dialog.mBet) {
                ShopFeatureFactory.getFeature().showShop(dialog.getFragmentManager());
                GamePkStatisticHelper.reportBetAction("4", "0", dialog.mBet);
                return;
            }
            // The dialog is dismissed before navigating, so the next screen opens with this dialog
            // already closing.
            dialog.dismiss();
            // The fight screen opens only when the fight game is open and its open count is above
            // 1. A count of 1 or less falls through to the guide screen.
            if (GameStorage.Companion.isFightGameOpen() && GameStorage.Companion.getFightGameOpenCount() > 1) {
                GameNavigator.Companion.openGameFight(dialog.getActivity(), dialog.mBet, "", null);
            } else {
                GameNavigator.Companion.openGameGuide(dialog.getActivity(), dialog.mBet);
            }

        } else if (id == R.id.dialog_common_operation_iv_rules) {//游戏规则
            Navigation.openGameRules(dialog.getActivity(), 2);
            GamePkStatisticHelper.reportBetAction("1", "0", dialog.mBet);
        } else if (id == sg.bigo.game.R.id.dialog_exit) {//退出
            GamePkStatisticHelper.reportBetAction("2", "0", dialog.mBet);
            dialog.dismiss();
        }
    }
}
