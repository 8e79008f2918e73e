/*
 * Relays wallet events to the home header. A claimed daily reward is logged, shown through the
 * shop feature's dialog and reported as stat 13, and a diamond change updates the coin view, which
 * initView must have set.
 */
package sg.bigo.game.home;

import sg.bigo.game.dynamicfeature.shop.ShopFeatureFactory;
import sg.bigo.game.stat.StatReporter;
import sg.bigo.game.wallet.bean.DailyReward;
import sg.bigo.game.wallet.callback.WalletCallback;
import sg.bigo.log.Logger;

class VitalityRewardListener extends WalletCallback {

    final UserInfoComponent component;

    VitalityRewardListener(UserInfoComponent component) {
        this.component = component;
    }

    @Override
    public void onDailyRewardClaimed(DailyReward reward) {
        Logger.info("UserInfoComponent", reward.toString());
        ShopFeatureFactory.getFeature()
                .showDailyReward(component.mActivityServiceWrapper.getFragmentManager(), reward);
        StatReporter.report(13);
    }

    @Override
    public void onDiamondChanged(long vitality) {
        component.vitalityView.setVitality(vitality);
    }
}
