package sg.bigo.game.assets.vitality;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.home.HomeRun;
import sg.bigo.game.shop.InfiniteVitalityDialog;
import sg.bigo.game.shop.VitalityDialogFragment;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.wallet.AssetManager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 8: Home's lives view shows the count and its tap opens the lives dialog; after the first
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
        assertEquals("10", HomeRun.text(lives, sg.bigo.game.R.id.tv_vitality_count));
        HomeRun.tap(lives);
        VitalityDialogFragment dialog = HomeRun.await(() -> HomeRun.shown(home, VitalityDialogFragment.class));
        assertNotNull(dialog);
        assertEquals("10", HomeRun.text(dialog.getView(), sg.bigo.game.shop.R.id.tv_vitality_value));

        AssetManager2.getInstance().consumeVitality(1);
        HomeActivity back = HomeRun.start();
        View unlimited = back.findViewById(sg.bigo.game.R.id.view_vitality);
        assertTrue(HomeRun.await(() -> HomeRun.text(unlimited, sg.bigo.game.R.id.tv_vitality_count).contains(":")));
        HomeRun.tap(unlimited);
        assertNotNull(HomeRun.await(() -> HomeRun.shown(back, InfiniteVitalityDialog.class)));
    }
}
