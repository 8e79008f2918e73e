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
 * The first Home of the day shows the daily reward with the server's amounts (50 coins, 1
 * life) on the coins held before it; Collect counts the coins up to the new balance and closes
 * the dialog.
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
        assertEquals("1,000", HomeRun.text(dialog.mGameCoinView, sg.bigo.game.R.id.tv_vitality_count));

        HomeRun.tap(view.findViewById(R.id.tv_sure));

        assertTrue(HomeRun.await(() -> HomeRun.shown(home, DailyRewardDialog.class) == null));
        assertEquals("1,050", HomeRun.text(dialog.mGameCoinView, sg.bigo.game.R.id.tv_vitality_count));
    }
}
