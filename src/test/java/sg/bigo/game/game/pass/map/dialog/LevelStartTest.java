package sg.bigo.game.game.pass.map.dialog;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import sg.bigo.game.game.R;
import sg.bigo.game.game.pass.GamePassActivity;
import sg.bigo.game.game.pass.map.MapLevelActivity;
import sg.bigo.game.game.pass.map.adapter.MapAdapter;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.sdk.network.ipc.IpcClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 24: tapping the open level on the map shows its start dialog; Play spends a life and opens
 * the game with that level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LevelStartTest {

    @Test
    public void playSpendsALifeAndOpensTheGame() throws Exception {
        // Home's Play opens the map once the bundled map data is read.
        for (int i = 0; i < 200 && !MapLevelManager.getInstance().isAssetsMapDataInitialized(); i++) {
            Thread.sleep(20);
        }
        MapLevelActivity activity = Robolectric.buildActivity(MapLevelActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        MapAdapter adapter = (MapAdapter) list.getAdapter();
        for (int i = 0; i < 100 && adapter.getItemCount() < 20; i++) {
            Thread.sleep(20);
            idle(100);
        }
        int position = adapter.getItems().indexOf(adapter.findLevelById(1));
        View level = ((LinearLayoutManager) list.getLayoutManager()).findViewByPosition(position);
        tap(level.findViewById(R.id.iv_level));
        idle(500);

        GameStartMapDialog dialog = (GameStartMapDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("map_game_start_dialog");
        assertNotNull(dialog);
        // played offline, so the spent life is not settled with the server during the test
        IpcClient.getInstance().disconnectLinkd();
        for (int i = 0; i < 100 && LinkdStateMonitor.isConnected(); i++) {
            Thread.sleep(20);
        }
        int lives = UserUtil.getVitality();
        tap(dialog.getView().findViewById(R.id.cl_play_game));
        idle(3000);

        assertEquals(lives - 1, UserUtil.getVitality());
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertNotNull(game);
        assertEquals(GamePassActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getStringExtra("game_config").contains("\"level\":1"));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void tap(View view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
    }
}
