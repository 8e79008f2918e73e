/*
 * Handles taps on the chest container: it shows the network error tip, opens the chest dialog on
 * the host's fragment manager through the chest feature, and reports stat 7. Taps on any other
 * view id are ignored.
 */
package sg.bigo.game.home;

import android.view.View;

import sg.bigo.game.R;
import sg.bigo.game.dynamicfeature.chest.ChestFeatureFactory;
import sg.bigo.game.netError.NetErrorManager;
import sg.bigo.game.stat.StatReporter;
import sg.bigo.game.ui.common.ButtonTouchListener;

class ChestClickListener extends ButtonTouchListener {

    final ChestComponent component;

    ChestClickListener(ChestComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_chest_container:
                NetErrorManager.INSTANCE.showNetErrorTip();
                ChestFeatureFactory.getFeature()
                        .openChest(component.mActivityServiceWrapper.getFragmentManager());
                StatReporter.report(7);
                break;
        }
    }
}
