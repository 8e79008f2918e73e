/*
 * Sets the server's latest-version property before any test starts Home, so Home's version check
 * sees a newer build and shows its update dialog. Tapping the positive button must then start a
 * market view intent for the app's own package.
 */
package sg.bigo.game.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.game.R;
import sg.bigo.game.home.HomeRun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A server naming a newer version than the app's gets Home's update dialog; Update leaves for the store. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @BeforeClass
    public static void newerVersion() {
        // Set in BeforeClass so the value is already in place when HomeRun.start triggers the
        // check, with "2" treated as newer than the app's version.
        System.setProperty("gameserver.latestVersion", "2");
    }

    @Test
    public void updateOpensTheStorePage() {
        HomeActivity home = HomeRun.start();
        DialogFragment dialog = HomeRun.await(() ->
                (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog_version_update"));
        HomeRun.tap(dialog.getView().findViewById(R.id.dialog_common_system_positive_btn));

        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
    }
}
