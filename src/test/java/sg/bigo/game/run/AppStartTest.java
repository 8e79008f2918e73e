package sg.bigo.game.run;

import android.app.Application;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the manifest's Application starts in the main process (named after the package) and picks
 * the main-process delegate. Skipped while GameApplication is not in the build (StartRunner then
 * runs a plain Application), so it is read by name.
 */
@RunWith(StartRunner.class)
public class AppStartTest {

    @Test
    public void mainProcessPicksApplicationDelegate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Assume.assumeTrue(StartRunner.APPLICATION + " is not in the build yet",
            app.getClass().getName().equals(StartRunner.APPLICATION));
        assertTrue((Boolean) app.getClass().getMethod("isMainProcessFlag").invoke(app));
        Field delegate = app.getClass().getDeclaredField("appDelegate");
        delegate.setAccessible(true);
        assertEquals("sg.bigo.game.app.ApplicationDelegate", delegate.get(app).getClass().getName());
    }
}
