package sg.bigo.game.game.pass.map.dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.home.HomeRun;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.wallet.UserAssetsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each level start spends a life; once the last one is spent none are left and the next start is
 * refused. (A class of its own: the first adventure's free hour, once granted, would outlast it.)
 */
@RunWith(RobolectricTestRunner.class)
public class LastLifeTest {

    @Test
    public void theLastLifeSpentLeavesNone() {
        assertTrue(HomeRun.await(() -> MapLevelManager.getInstance().isAssetsMapDataInitialized()));
        // the first adventure's free hour was used up long ago
        GameSettings.markFirstPlayAdventure();
        UserAssetsManager assets = UserAssetsManager.getInstance();
        for (int lives = UserUtil.getVitality(); lives > 0; lives--) {
            assertEquals(1, assets.startGameForVitality(1));
        }
        assertEquals(0, UserUtil.getVitality());
        assertEquals(-1, assets.startGameForVitality(1));
    }
}
