/*
 * On a fixed screen size, waits for the map data and the adapter's levels, then taps level 1's
 * icon to bring up the start dialog fragment. It drops the linkd connection and waits until the
 * state monitor reports it down, then taps Play. The activity that the map starts next is checked
 * for three things: one life fewer than just before the tap, the game activity as its target, and
 * level 1 in the game config string.
 */
package sg.bigo.game.game.pass.map.dialog;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sg.bigo.game.game.R;
import sg.bigo.game.game.pass.GamePassActivity;
import sg.bigo.game.game.pass.map.MapLevelActivity;
import sg.bigo.game.game.pass.map.adapter.MapAdapter;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.home.HomeRun;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.sdk.network.ipc.IpcClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tapping the open level on the map shows its start dialog; Play spends a life and opens
 * the game with that level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LevelStartTest {

    @Test
    public void playSpendsALifeAndOpensTheGame() {
        // Home's Play opens the map once the bundled map data is read.
        assertTrue(HomeRun.await(() -> MapLevelManager.getInstance().isAssetsMapDataInitialized()));
        MapLevelActivity activity = Robolectric.buildActivity(MapLevelActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        MapAdapter adapter = (MapAdapter) list.getAdapter();
        // At least 20 here, unlike the exact count in the map test, since only level 1 is needed.
        assertTrue(HomeRun.await(() -> adapter.getItemCount() >= 20));
        int position = adapter.getItems().indexOf(adapter.findLevelById(1));
        // findViewByPosition returns only an attached row, so level 1 must already be laid out on
        // the fixed-size screen, or level is null.
        View level = ((LinearLayoutManager) list.getLayoutManager()).findViewByPosition(position);
        HomeRun.tap(level.findViewById(R.id.iv_level));

        GameStartMapDialog dialog = HomeRun.await(() -> (GameStartMapDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("map_game_start_dialog"));
        assertNotNull(dialog);
        // played offline, so the spent life is not settled with the server during the test
        IpcClient.getInstance().disconnectLinkd();
        // Waiting for the monitor to report the link down ensures the Play tap happens while
        // offline.
        assertTrue(HomeRun.await(() -> !LinkdStateMonitor.isConnected()));
        // Read after the disconnect and just before Play, so the expected drop of one is measured
        // from this point.
        int lives = UserUtil.getVitality();
        HomeRun.tap(dialog.getView().findViewById(R.id.cl_play_game));

        // Polls until the map activity has started something; the result is asserted non-null in
        // case the wait ends without one.
        Intent game = HomeRun.await(() -> shadowOf(activity).getNextStartedActivity());
        assertNotNull(game);
        assertEquals(lives - 1, UserUtil.getVitality());
        assertEquals(GamePassActivity.class.getName(), game.getComponent().getClassName());
        // Checks the raw config text for the level key and value written with no space between
        // them.
        assertTrue(game.getStringExtra("game_config").contains("\"level\":1"));
    }
}
