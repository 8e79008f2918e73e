/*
 * Plays three GamePassActivity runs in order against the shared map level manager. Level 1 is
 * driven by eight moves to a success result, then level 2 by one move and a finish to a failed
 * result, then level 2 again to the pause menu's quit. Each run is built by play and found by the
 * GameResult tag. The previous activity is paused, stopped and destroyed before the next is built,
 * and progress is read from the manager's next pass level.
 */
package sg.bigo.game.game.pass;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;

import sg.bigo.game.game.R;
import sg.bigo.game.game.bean.GameRoomBean;
import sg.bigo.game.game.dialog.GameFailedResultDialog;
import sg.bigo.game.game.dialog.GamePauseDialog;
import sg.bigo.game.game.dialog.GameSuccessResultDialog;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.game.utils.VenusProxy;
import sg.bigo.game.home.HomeRun;
import sg.bigo.game.venus.VenusSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A level played to its target score shows the success dialog and opens the next level;
 * one whose moves run out shows the failed dialog; the pause menu's quit leaves the game.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelResultTest {

    @Test
    public void winFailAndQuit() {
        MapLevelManager map = MapLevelManager.getInstance();
        // The map JSON that play reads comes from the bundled map data, so that data must be ready
        // first.
        assertTrue(HomeRun.await(map::isAssetsMapDataInitialized));
        ActivityController<GamePassActivity> level1 = play(1);
        GamePassActivity game = level1.get();
        // Eight moves of 100 each go through the venus SDK; the success check depends on them
        // reaching level 1's target.
        for (int i = 0; i < 8; i++) {
            VenusSdk.getInstance().move(100);
        }
        idle(1000);
        assertTrue(result(game) instanceof GameSuccessResultDialog);
        // Winning level 1 moves the next pass level to 2 and marks level 2 open.
        assertEquals(2, map.getNextPassLevel());
        assertTrue(map.getLevelScoreBean(2).isOpen);

        // The result dialog's buttons close the game before another one opens.
        level1.pause().stop().destroy();
        ActivityController<GamePassActivity> level2 = play(2);
        game = level2.get();
        VenusSdk.getInstance().move(100);
        // One move followed by finish ends the game short of the target, which brings up the
        // failed dialog.
        VenusSdk.getInstance().finish();
        idle(1000);
        assertTrue(result(game) instanceof GameFailedResultDialog);
        // It is still 2, because a failed level does not advance progress.
        assertEquals(2, map.getNextPassLevel());

        // Level 2 is torn down before the third run, as was done between the first two.
        level2.pause().stop().destroy();
        game = play(2).get();
        game.onBackPressed();
        idle(500);
        GamePauseDialog pause = (GamePauseDialog) game.getSupportFragmentManager().findFragmentByTag("GamePauseDialog");
        View quit = pause.getView().findViewById(R.id.tv_quit);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and then up at point (1, 1), inside the quit view.
            quit.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        idle(500);
        assertTrue(game.isFinishing());
    }

    /** Opens the game as the start dialog does, with the level's bundled target. */
    private static ActivityController<GamePassActivity> play(int level) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("level", level);
        // The current time serves as the game id, so each run is a distinct game.
        data.put("gameid", String.valueOf(System.currentTimeMillis()));
        data.put("islocalgameid", true);
        // The last argument is the level's bundled map JSON, which carries its target.
        String config = VenusProxy.buildGameStartForLocal("randseed", level, data,
                MapLevelManager.getInstance().getMapJson(level));
        GameRoomBean room = new GameRoomBean();
        room.level = level;
        room.gameId = System.currentTimeMillis();
        // The room bean records that one life is spent for this start.
        room.consumeVitality = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePassActivity.class)
                .putExtra("game_config", config).putExtra("game_room_data", room);
        ActivityController<GamePassActivity> activity = Robolectric.buildActivity(GamePassActivity.class, intent).setup();
        // A second of looper time lets the game load before the controller is returned.
        idle(1000);
        return activity;
    }

    private static Fragment result(GamePassActivity game) {
        // The success and failed dialogs share the GameResult tag; callers tell them apart by
        // type.
        return game.getSupportFragmentManager().findFragmentByTag("GameResult");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
