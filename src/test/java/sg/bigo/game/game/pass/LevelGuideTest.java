/*
 * Waits in three bounded polling loops for the bundled map data, the IPC link and the level
 * guides. It then opens the pass-game activity for level 1 with a local game config and a room
 * bean naming guide 1. It checks that some root child has alpha 0.7 and that the first-game flag
 * is now cleared. Pressing back then brings up the pause dialog, whose how-to-play view is
 * touched, and a non-empty guide list dialog is expected. Each step relies on the main looper
 * having been idled after the step before.
 */
package sg.bigo.game.game.pass;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

import sg.bigo.game.game.R;
import sg.bigo.game.game.bean.GameRoomBean;
import sg.bigo.game.game.dialog.GamePauseDialog;
import sg.bigo.game.game.dialog.GamePlayGuideListDialog;
import sg.bigo.game.game.levelguide.LevelGuideManager;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.game.utils.GameStorage;
import sg.bigo.game.game.utils.VenusProxy;
import sg.bigo.sdk.network.ipc.IpcClient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first game dims the board under the newbie guide once the board is loaded; the pause
 * menu's how-to-play opens the list of play guides.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelGuideTest {

    @Test
    public void newbieGuideThenHowToPlayList() throws Exception {
        // This must hold at the start, because the same flag is asserted false after the game
        // opens; a run in which it was already cleared fails here.
        assertTrue(GameStorage.Companion.isFirstGame());
        // Home's Play waits for the bundled map data, which brings the bundled play guides.
        for (int i = 0; i < 200 && !MapLevelManager.getInstance().isAssetsMapDataInitialized(); i++) {
            Thread.sleep(20);
        }
        // Home fetches the server's play guides once connected.
        for (int i = 0; i < 200 && !IpcClient.getInstance().isConnected(); i++) {
            Thread.sleep(20);
            // Each pass sleeps 20 ms of real time for background threads and then advances the
            // main looper by 100 ms so posted callbacks run, for up to 200 passes.
            idle(100);
        }
        // The guides are requested explicitly once the link is up; the next loop then waits up to
        // 200 passes for them to arrive.
        LevelGuideManager.getInstance().loadNewestData();
        for (int i = 0; i < 200 && !LevelGuideManager.getInstance().hasLevelGuides(); i++) {
            Thread.sleep(20);
            idle(100);
        }
        // Game data for level 1 is marked as a local game. The JSON literal with score 770 and
        // step 11 is passed where the level's map JSON goes.
        HashMap<String, Object> data = new HashMap<>();
        data.put("level", 1);
        data.put("gameid", "1");
        data.put("islocalgameid", true);
        GameRoomBean room = new GameRoomBean();
        room.level = 1;
        room.guideId = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePassActivity.class)
                .putExtra("game_config", VenusProxy.buildGameStartForLocal("randseed", 1, data, "{\"score\":770,\"step\":11}"))
                .putExtra("game_room_data", room);
        GamePassActivity game = Robolectric.buildActivity(GamePassActivity.class, intent).setup().get();
        // One second of looper time lets the board load; the dimming check below depends on it.
        idle(1000);

        ViewGroup root = game.findViewById(R.id.root_view);
        boolean masked = false;
        for (int i = 0; i < root.getChildCount(); i++) {
            // This is an exact float comparison with 0.7f: any child with that alpha counts as the
            // mask, and one false result cannot undo an earlier true.
            masked |= root.getChildAt(i).getAlpha() == 0.7f;
        }
        assertTrue(masked);
        assertFalse(GameStorage.Companion.isFirstGame());

        game.onBackPressed();
        idle(500);
        GamePauseDialog pause = (GamePauseDialog) game.getSupportFragmentManager().findFragmentByTag("GamePauseDialog");
        View howToPlay = pause.getView().findViewById(R.id.tv_how_to_play);
        assertTrue(howToPlay.isShown());
        // A down and then an up event are sent at the view's centre through dispatchTouchEvent, so
        // the view's own touch handling sees a full press.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            howToPlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, howToPlay.getWidth() / 2f, howToPlay.getHeight() / 2f, 0));
        }
        idle(500);
        GamePlayGuideListDialog list = (GamePlayGuideListDialog) game.getSupportFragmentManager()
                .findFragmentByTag("GamePlayGuideListDialog");
        RecyclerView guides = list.getView().findViewById(R.id.rv_guide_list);
        // The list is non-empty only if the guides loaded earlier are reachable from the dialog.
        assertTrue(guides.getAdapter().getItemCount() > 0);
    }

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due, without sleeping in
     * real time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
