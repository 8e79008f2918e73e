/*
 * Routes taps on the home header. The avatar opens the account page with the component's last
 * shown user info and reports stat 1, and the coin view opens the shop dialog tagged "shop_dialog"
 * and reports stat 3. Both first show the network error tip, and other ids are ignored.
 */
package sg.bigo.game.home;

import android.view.View;

import sg.bigo.game.R;
import sg.bigo.game.dynamicfeature.shop.ShopFeatureFactory;
import sg.bigo.game.navigation.Navigation;
import sg.bigo.game.netError.NetErrorManager;
import sg.bigo.game.stat.StatReporter;
import sg.bigo.game.ui.common.ButtonTouchListener;

class UserInfoClickListener extends ButtonTouchListener {

    final UserInfoComponent component;

    UserInfoClickListener(UserInfoComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                NetErrorManager.INSTANCE.showNetErrorTip();
                Navigation.openAccountPage(component.mActivityServiceWrapper.getContext(), component.userInfo);
                StatReporter.report(1);
                break;
            case R.id.view_game_coin:
                NetErrorManager.INSTANCE.showNetErrorTip();
                ShopFeatureFactory.getFeature()
                        .openShop(component.mActivityServiceWrapper.getFragmentManager(), 0, 1, "shop_dialog");
                StatReporter.report(3);
                break;
        }
    }
}
