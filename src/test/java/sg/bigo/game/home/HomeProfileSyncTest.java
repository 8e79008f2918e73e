/*
 * Checks that the signed-in user's info reaches the profile page through Home's avatar. The test
 * waits until a uid is set, starts Home, waits again until the user info manager holds the current
 * info, and then taps the avatar. It reads back the started intent from the activity's Robolectric
 * shadow.
 */
package sg.bigo.game.home;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.game.R;
import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.profile.ProfileActivity;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home fetches the signed-in user's profile from the server; a tap on the avatar hands
 * that profile to the profile page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeProfileSyncTest {

    @Test
    public void homeShowsTheServersProfileOfTheGuest() {
        // Home starts only after the uid is nonzero, so the info it hands on belongs to a known
        // user.
        assertTrue(HomeRun.await(() -> UserUtil.getCurrentUid() != 0));
        HomeActivity home = HomeRun.start();
        assertNotNull(HomeRun.await(() -> UserInfoManager.getInstance().getCurrentInfo()));
        HomeRun.tap(home.findViewById(R.id.iv_avatar));

        // getNextStartedActivity pops the intent the tap recorded; it is null if the tap started
        // nothing.
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        UserExtraInfo info = profile.getParcelableExtra(ProfileActivity.KEY_DEFAULT_INFO);
        assertEquals(UserUtil.getCurrentUid(), info.uid);
        // The expected name is "Player" followed by the uid, so uid 5 gives Player5.
        assertEquals("Player" + info.uid, info.name);
    }
}
