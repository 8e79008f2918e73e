/*
 * Handles the back icon of MapLevelActivity: a click on iv_back reports back statistics and then
 * finishes the activity. Reporting comes first, so reportBack reads the refresh layout's state
 * while the activity is still active.
 */
package sg.bigo.game.game.pass.map;

import android.view.View;

import sg.bigo.game.game.R;
import sg.bigo.game.ui.common.ButtonTouchListener;

class MapBackButtonListener extends ButtonTouchListener {
    final MapLevelActivity activity;

    MapBackButtonListener(MapLevelActivity mapLevelActivity, boolean withEffect) {
        super(withEffect);
        this.activity = mapLevelActivity;
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_back) {
            this.activity.reportBack();
            this.activity.finish();
        }
    }
}
