/*
 * Watches the map RecyclerView to load more levels and report scroll statistics. While the list is
 * scrolled up, or not moving, near its top and MapLevelManager still has maps to load, it asks the
 * activity to continue loading, and each time scrolling comes to rest it reports an action.
 */
package sg.bigo.game.game.pass.map;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;

class MapScrollListener extends RecyclerView.OnScrollListener {
    final MapLevelActivity activity;
    final LinearLayoutManager layoutManager;

    MapScrollListener(MapLevelActivity mapLevelActivity, LinearLayoutManager linearLayoutManager) {
        this.activity = mapLevelActivity;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visiblePosition = this.layoutManager.findFirstVisibleItemPosition();
        // All three conditions must hold: dy of 0 or less, a first visible position of 0, 1 or 2,
        // and maps still left to load. The check runs on every scroll callback, so
        // onListRefresh(false) can be called repeatedly while the list stays near the top.
        if (dy <= 0 && visiblePosition < 3 && !MapLevelManager.getInstance().isAllMapLoaded()) {
            this.activity.onListRefresh(false);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so action "5" is reported each time a scroll
        // settles.
        if (newState == 0) {
            MapLevelStatisticHelper.reportAction("5");
        }
    }
}
