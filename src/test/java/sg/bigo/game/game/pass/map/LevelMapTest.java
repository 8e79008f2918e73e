/*
 * Runs on a fixed 360 by 640 dp xhdpi screen so the visible range of the level list is
 * predictable. Once the bundled map data is ready, it builds the map activity and waits for the
 * adapter to hold 20 levels. It checks the open flags of levels 1 and 2 and finds the adapter
 * position of the next pass level. That position must lie within the layout manager's visible
 * range. Finally it counts the visible StarsView children of the content layout.
 */
package sg.bigo.game.game.pass.map;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sg.bigo.game.game.R;
import sg.bigo.game.game.pass.map.adapter.MapAdapter;
import sg.bigo.game.game.pass.map.bean.MapBean;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.game.pass.map.view.StarsView;
import sg.bigo.game.home.HomeRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The level map lists the bundled levels, level 1 open and the rest closed, shows stars
 * over the open level and scrolls so that the next level to play is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LevelMapTest {

    @Test
    public void mapShowsLevelsStarsAndTheCurrentLevel() {
        // Home's Play opens the map once the bundled map data is read.
        assertTrue(HomeRun.await(MapLevelManager.getInstance()::isAssetsMapDataInitialized));
        MapLevelActivity activity = Robolectric.buildActivity(MapLevelActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        MapAdapter adapter = (MapAdapter) list.getAdapter();
        // The count must be exactly 20, so adding or removing a bundled level changes this test.
        assertTrue(HomeRun.await(() -> adapter.getItemCount() == 20));
        assertTrue(adapter.findLevelById(1).mLevelScoreBean.isOpen);
        assertFalse(adapter.findLevelById(2).mLevelScoreBean.isOpen);

        MapBean current = adapter.findLevelById(MapLevelManager.getInstance().getNextPassLevel());
        // The layout manager's visible range is measured in adapter positions, which need not
        // equal level ids, hence the lookup in the item list.
        int position = adapter.getItems().indexOf(current);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Both bounds are inclusive, and the first and last visible positions include partly shown
        // rows.
        assertTrue(layout.findFirstVisibleItemPosition() <= position);
        assertTrue(position <= layout.findLastVisibleItemPosition());

        ViewGroup content = activity.findViewById(R.id.cl_content);
        int stars = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // Only direct children of the content layout are counted, and star views that are gone
            // or invisible are skipped.
            if (child instanceof StarsView && child.getVisibility() == View.VISIBLE) {
                stars++;
            }
        }
        // Exactly one visible star view is expected, matching the single open level.
        assertEquals(1, stars);
    }
}
