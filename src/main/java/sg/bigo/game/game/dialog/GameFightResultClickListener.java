/*
 * Routes the menu and replay buttons of the fight result dialog to its status listener, the shop
 * or the game guide, and reports match-result statistics along the way. Coin, bet and room state
 * are read straight from the dialog's fields.
 */
package sg.bigo.game.game.dialog;

import android.view.View;

import sg.bigo.game.dynamicfeature.shop.ShopFeatureFactory;
import sg.bigo.game.game.R;
import sg.bigo.game.game.GameNavigator;
import sg.bigo.game.game.stat.GamePkStatisticHelper;
import sg.bigo.game.game.utils.GameStorage;
import sg.bigo.game.ui.common.ButtonTouchListener;

class GameFightResultClickListener extends ButtonTouchListener {
    final GameFightResultDialog fightDialog;

    GameFightResultClickListener(GameFightResultDialog fightResultDialog, boolean isLuaTouch) {
        super(isLuaTouch);
        this.fightDialog = fightResultDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                this.fightDialog.dismiss();
                if (this.fightDialog.mOnStatusListener != null) {
                    this.fightDialog.mOnStatusListener.onMenuClick(v);
                }
                // Reported after the dialog is dismissed and the listener notified, with "2"
                // marking a menu exit.
                GamePkStatisticHelper.reportMatchResult("2", "0", 0, this.fightDialog.opType, this.fightDialog.level, this.fightDialog.getStayTime(), this.fightDialog.roomId);
                return;
            case R.id.btn_replay:
                // Replay needs more coins than the bet. With 100 coins and a bet of 100 the shop
                // opens instead, the dialog stays open and a bet action is reported.
                if (this.fightDialog.mCurrentCoin <= this.fightDialog.mBetCount) {
                    ShopFeatureFactory.getFeature().showShop(this.fightDialog.getFragmentManager());
                    GamePkStatisticHelper.reportBetAction("4", "0", this.fightDialog.mBetCount);
                    return;
                }
                this.fightDialog.dismiss();
                // Until the fight game is marked open and has been opened more than once, replay
                // goes to the game guide with the current bet, and no match result is reported.
                if (!GameStorage.Companion.isFightGameOpen() || GameStorage.Companion.getFightGameOpenCount() <= 1) {
                    if (this.fightDialog.mOnStatusListener != null) {
                        this.fightDialog.mOnStatusListener.onGuideClick(v);
                    }
                    GameNavigator.openGameGuide(this.fightDialog.getActivity(), this.fightDialog.mBetCount);
                    return;
                }
                if (this.fightDialog.mOnStatusListener != null) {
                    this.fightDialog.mOnStatusListener.onReplayClick(v);
                }
                // "3" marks a replay.
                GamePkStatisticHelper.reportMatchResult("3", "0", 0, this.fightDialog.opType, this.fightDialog.level, this.fightDialog.getStayTime(), this.fightDialog.roomId);
                return;
            default:
                return;
        }
    }
}
