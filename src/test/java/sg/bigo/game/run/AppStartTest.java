package sg.bigo.game.run;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import sg.bigo.game.GameApplication;
import sg.bigo.game.GameServiceManager;
import sg.bigo.game.app.ApplicationDelegate;
import sg.bigo.game.home.HomeRun;
import sg.bigo.game.proto.YYGlobals;
import sg.bigo.sdk.network.ipc.IpcClient;

import static org.junit.Assert.assertTrue;

/**
 * The manifest's GameApplication starts as the main process, picks ApplicationDelegate,
 * and its start binds YYService and GameService (both run in this process), which joins the
 * network client to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void mainProcessStartsWithApplicationDelegateAndBindsItsServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        assertTrue(((GameApplication) app).isMainProcessFlag());
        Field delegate = GameApplication.class.getDeclaredField("appDelegate");
        delegate.setAccessible(true);
        assertTrue(delegate.get(app) instanceof ApplicationDelegate);

        ShadowLooper.idleMainLooper();
        assertTrue(YYGlobals.isYYServiceBound());
        assertTrue(GameServiceManager.isBound());
        assertTrue(HomeRun.await(() -> IpcClient.getInstance().isConnected()));
    }
}
