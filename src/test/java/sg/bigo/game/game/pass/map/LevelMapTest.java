package sg.bigo.game.game.pass.map;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import sg.bigo.game.game.R;
import sg.bigo.game.game.pass.map.adapter.MapAdapter;
import sg.bigo.game.game.pass.map.bean.MapBean;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.game.pass.map.view.StarsView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 23: the level map lists the bundled levels, level 1 open and the rest closed, shows stars
 * over the open level and scrolls so that the next level to play is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LevelMapTest {

    @Test
    public void mapShowsLevelsStarsAndTheCurrentLevel() throws Exception {
        // Home's Play opens the map once the bundled map data is read.
        for (int i = 0; i < 200 && !MapLevelManager.getInstance().isAssetsMapDataInitialized(); i++) {
            Thread.sleep(20);
        }
        MapLevelActivity activity = Robolectric.buildActivity(MapLevelActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        MapAdapter adapter = (MapAdapter) list.getAdapter();
        for (int i = 0; i < 100 && adapter.getItemCount() < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(20, adapter.getItemCount());
        assertTrue(adapter.findLevelById(1).mLevelScoreBean.isOpen);
        assertFalse(adapter.findLevelById(2).mLevelScoreBean.isOpen);

        MapBean current = adapter.findLevelById(MapLevelManager.getInstance().getNextPassLevel());
        int position = adapter.getItems().indexOf(current);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() <= position);
        assertTrue(position <= layout.findLastVisibleItemPosition());

        ViewGroup content = activity.findViewById(R.id.cl_content);
        int stars = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof StarsView && child.getVisibility() == View.VISIBLE) {
                stars++;
            }
        }
        assertEquals(1, stars);
    }
}
