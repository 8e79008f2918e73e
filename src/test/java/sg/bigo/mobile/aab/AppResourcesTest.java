package sg.bigo.mobile.aab;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppResourcesTest {
    @Test
    public void checkedInAppNameIdResolvesToTheAppsName() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(sg.bigo.game.R.string.app_name, R.string.app_name);
        assertEquals(context.getString(sg.bigo.game.R.string.app_name), context.getString(R.string.app_name));
        assertEquals("sg.bigo.happycrush", context.getPackageName());
    }
}
