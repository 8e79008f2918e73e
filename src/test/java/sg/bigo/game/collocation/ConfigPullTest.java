/*
 * Sets a system property before any test runs, launches the launch activity, then polls the shared
 * user prefs until the max strength reaches 7. It then checks that the wallet manager's max
 * vitality reads the same value.
 */
package sg.bigo.game.collocation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.bigo.game.activity.LaunchActivity;
import sg.bigo.game.prefs.UserPrefs;
import sg.bigo.game.wallet.UserAssetsManager;

import static org.junit.Assert.assertEquals;

/**
 * When the app comes to the foreground it pulls its config from the server and keeps the
 * most lives it names.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigPullTest {

    @BeforeClass
    public static void serverNamesSevenLives() {
        // This is set in @BeforeClass so it is in place before the activity is built; the 7
        // asserted below must match this string.
        System.setProperty("gameserver.maxLives", "7");
    }

    @Test
    public void maxLivesComeFromTheServersConfig() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // The loop runs at most 100 times, each time sleeping 100 ms of real time and then
        // draining the main looper, so the wait is capped near 10 s. It ends early once the value
        // is 7; if it never gets there, the asserts below fail.
        for (int i = 0; i < 100 && UserPrefs.getInstance().getMaxStrength() != 7; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(7, UserPrefs.getInstance().getMaxStrength());
        assertEquals(7, UserAssetsManager.getInstance().readMaxVitality());
    }
}
