package sg.bigo.game.stat.userinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import sg.bigo.game.utils.UserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Once signed in, the device info goes to the server; its answer records the request's
 * hash, so the same info is not sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientInfoUploadTest {

    @Test
    public void deviceInfoIsUploadedOnceForTheSignedInUser() throws Exception {
        ClientInfoStatManager manager = ClientInfoStatManager.Ins;
        for (int i = 0; i < 100 && UserUtil.getCurrentUid() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        manager.checkAndUpload(false);
        for (int i = 0; i < 100 && manager.mLastUid == 0; i++) {
            Thread.sleep(100);
        }
        assertNotEquals(0, UserUtil.getCurrentUid());
        assertEquals(UserUtil.getCurrentUid(), manager.mLastUid);
        assertNotEquals(0, manager.mLastUploadReqHashcode);
    }
}
