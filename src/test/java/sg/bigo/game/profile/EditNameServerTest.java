package sg.bigo.game.profile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import bolts.Task;
import com.tencent.mmkv.MMKV;
import sg.bigo.common.AppContext;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.usersystem.info.protocol.UpdateUserInfoReq;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.sdk.network.ipc.IPCClientManager;
import sg.bigo.sdk.network.ipc.IPCSeqGenerator;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.sdk.network.ipc.bridge.IPCServerHandler;
import sg.bigo.svcapi.NetworkTimeouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 21, edit name: the new name goes to the server stand-in and the own profile fetched back
 * (the one the profile page shows) carries it; a name over 15 characters is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditNameServerTest {

    @BeforeClass
    public static void bind() {
        NetworkTimeouts.updateConfig(Collections.singletonMap("dynamicTimeout", 500));
        IPCClientManager.init(new IPCServerHandler(), new IPCSeqGenerator());
        IpcClient.init(IPCClientManager.getInstance());
    }

    @Test
    public void newNameIsSavedAndFetchedBack() throws Exception {
        AppContext.attach(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
        UserSessionManager.getInstance().getUserInfo().setUid(7);

        Task<Boolean> saved = UserInfoManager.getInstance().updateMyUserInfo(
                Collections.singletonMap(UpdateUserInfoReq.KEY_NAME, "Candy Fan"));
        assertTrue(saved.waitForCompletion(5, TimeUnit.SECONDS));
        assertEquals(Boolean.TRUE, saved.getResult());

        UserExtraInfo shown = UserSessionManager.getInstance().getUserInfo().getExtraInfo();
        assertEquals("Candy Fan", shown.name);
        assertEquals(7, shown.uid);

        Task<Boolean> tooLong = UserInfoManager.getInstance().updateMyUserInfo(
                Collections.singletonMap(UpdateUserInfoReq.KEY_NAME, "A name far too long to keep"));
        assertTrue(tooLong.waitForCompletion(5, TimeUnit.SECONDS));
        assertFalse(tooLong.getResult());
        assertEquals("Candy Fan", UserSessionManager.getInstance().getUserInfo().getExtraInfo().name);
    }
}
