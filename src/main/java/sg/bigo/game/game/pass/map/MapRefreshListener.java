/*
 * Forwards pull-to-refresh to MapLevelActivity.onListRefresh with the first-bind window flag, so
 * inside that window a refresh only logs. Load-more does nothing.
 */
package sg.bigo.game.game.pass.map;

import sg.bigo.game.ui.common.refresh.RefreshCallback;
import sg.bigo.game.utils.GameSettings;

class MapRefreshListener extends RefreshCallback {
    final MapLevelActivity activity;

    MapRefreshListener(MapLevelActivity mapLevelActivity) {
        this.activity = mapLevelActivity;
    }

    @Override
    public void onRefresh() {
        this.activity.onListRefresh(GameSettings.isWithinFirstBindWindow());
    }

    @Override
    public void onLoadMore() {
    }
}
