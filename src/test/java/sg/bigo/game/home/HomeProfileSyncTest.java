package sg.bigo.game.home;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.bigo.game.R;
import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.profile.ProfileActivity;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: Home fetches the signed-in user's profile from the server; a tap on the avatar hands
 * that profile to the profile page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeProfileSyncTest {

    @Test
    public void homeShowsTheServersProfileOfTheGuest() throws Exception {
        for (int i = 0; i < 100 && UserUtil.getCurrentUid() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View avatar = home.findViewById(R.id.iv_avatar);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            avatar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }

        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        UserExtraInfo info = profile.getParcelableExtra(ProfileActivity.KEY_DEFAULT_INFO);
        assertNotNull(info);
        assertEquals(UserUtil.getCurrentUid(), info.uid);
        assertNotNull(info.name);
    }
}
