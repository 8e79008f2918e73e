/*
 * Walks one signed-in session through Home, the map and a level start to check the lives view in
 * both its states. HomeRun.await polls until each asynchronous step is done, so every step waits
 * on what the one before produced: the uid before lives are read, the map data before Play, the
 * list items before level 1 is found, and the level dialog before its Play. Starting a level is
 * what switches lives to unlimited, so the second Home must start after it.
 */
package sg.bigo.game.assets.vitality;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.game.R;
import sg.bigo.game.game.pass.map.MapLevelActivity;
import sg.bigo.game.game.pass.map.adapter.MapAdapter;
import sg.bigo.game.game.pass.map.dialog.GameStartMapDialog;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.home.HomeRun;
import sg.bigo.game.shop.InfiniteVitalityDialog;
import sg.bigo.game.shop.VitalityDialogFragment;
import sg.bigo.game.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's lives view shows the count and its tap opens the lives dialog; after the first
 * adventure level has started an hour of unlimited lives, it shows the countdown and its tap opens
 * the unlimited-lives dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class LivesIndicatorTest {
    @Test
    public void tapOpensTheDialogOfTheLivesState() {
        HomeActivity home = HomeRun.start();
        HomeRun.await(() -> UserUtil.getCurrentUid() != 0);
        View lives = home.findViewById(sg.bigo.game.R.id.view_vitality);
        // "10" is the count a fresh user has here, and the lives dialog must show the same value.
        assertEquals("10", HomeRun.text(lives, sg.bigo.game.R.id.tv_vitality_count));
        HomeRun.tap(lives);
        VitalityDialogFragment dialog = HomeRun.await(() -> HomeRun.shown(home, VitalityDialogFragment.class));
        assertNotNull(dialog);
        assertEquals("10", HomeRun.text(dialog.getView(), sg.bigo.game.shop.R.id.tv_vitality_value));

        // Play, level 1 on the map, Play in its dialog.
        assertTrue(HomeRun.await(MapLevelManager.getInstance()::isAssetsMapDataInitialized));
        HomeRun.tap(home.findViewById(R.id.cl_play));
        // The map activity is built from the intent Home started, because Robolectric records
        // started activities but does not launch them.
        MapLevelActivity map = Robolectric.buildActivity(MapLevelActivity.class,
                HomeRun.await(() -> shadowOf(home).getNextStartedActivity())).setup().get();
        RecyclerView list = map.findViewById(R.id.recycler_view);
        MapAdapter adapter = (MapAdapter) list.getAdapter();
        assertTrue(HomeRun.await(() -> adapter.getItemCount() == 20));
        // Level 1's adapter position is looked up rather than assumed, since the items need not be
        // ordered by level id.
        int level1 = adapter.getItems().indexOf(adapter.findLevelById(1));
        HomeRun.tap(list.getLayoutManager().findViewByPosition(level1).findViewById(R.id.iv_level));
        HomeRun.tap(HomeRun.await(() -> HomeRun.shown(map, GameStartMapDialog.class)).getView().findViewById(R.id.cl_play_game));
        assertNotNull(HomeRun.await(() -> shadowOf(map).getNextStartedActivity()));

        HomeActivity back = HomeRun.start();
        View unlimited = back.findViewById(sg.bigo.game.R.id.view_vitality);
        // A ":" in the count text marks the countdown shown in place of a plain number.
        assertTrue(HomeRun.await(() -> HomeRun.text(unlimited, sg.bigo.game.R.id.tv_vitality_count).contains(":")));
        HomeRun.tap(unlimited);
        assertNotNull(HomeRun.await(() -> HomeRun.shown(back, InfiniteVitalityDialog.class)));
    }
}
