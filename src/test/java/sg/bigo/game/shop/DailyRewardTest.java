package sg.bigo.game.shop;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.home.HomeRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 7: the first Home of the day shows the daily reward with the server's amounts (50 coins, 1
 * life); collecting counts them up, closes the dialog, and Home shows the new coin balance.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyRewardTest {
    @Test
    public void rewardIsShownAndCollected() {
        HomeActivity home = HomeRun.start();
        DailyRewardDialog dialog = HomeRun.await(() -> HomeRun.shown(home, DailyRewardDialog.class));
        assertNotNull(dialog);
        View view = dialog.getView();
        assertEquals("50", HomeRun.text(view, R.id.tv_task_left));
        assertEquals("1", HomeRun.text(view, R.id.tv_task_right));

        HomeRun.tap(view.findViewById(R.id.tv_sure));

        assertTrue(HomeRun.await(() -> HomeRun.shown(home, DailyRewardDialog.class) == null));
        assertEquals("1,050", HomeRun.text(dialog.mGameCoinView, sg.bigo.game.R.id.tv_vitality_count));
        View coins = home.findViewById(sg.bigo.game.R.id.view_game_coin);
        assertEquals("1,050", HomeRun.await(() -> {
            String shown = HomeRun.text(coins, sg.bigo.game.R.id.tv_vitality_count);
            return shown.equals("1,050") ? shown : null;
        }));
    }
}
