package sg.bigo.game.run;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import sg.bigo.sdk.network.ipc.IpcClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the manifest's GameApplication starts as the main process, picks ApplicationDelegate,
 * and its start binds YYService and GameService (both run in this process), which joins the
 * network client to the server. The app's own classes are read by name, as StartRunner does, so
 * this compiles whatever the build keeps out.
 */
@RunWith(StartRunner.class)
public class AppStartTest {

    @Test
    public void mainProcessStartsWithApplicationDelegateAndBindsItsServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(StartRunner.APPLICATION, app.getClass().getName());
        assertTrue((Boolean) app.getClass().getMethod("isMainProcessFlag").invoke(app));
        Field delegate = app.getClass().getDeclaredField("appDelegate");
        delegate.setAccessible(true);
        assertEquals("sg.bigo.game.app.ApplicationDelegate", delegate.get(app).getClass().getName());

        ShadowLooper.idleMainLooper();
        assertTrue(call("sg.bigo.game.proto.YYGlobals", "isYYServiceBound"));
        assertTrue(call("sg.bigo.game.GameServiceManager", "isBound"));
        assertTrue(IpcClient.getInstance().isConnected());
    }

    private static boolean call(String className, String method) throws Exception {
        return (Boolean) Class.forName(className).getMethod(method).invoke(null);
    }
}
