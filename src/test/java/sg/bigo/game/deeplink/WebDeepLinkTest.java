package sg.bigo.game.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.bigo.common.AppContext;

/**
 * Job 33: bigogame://web?url=... goes through the deep-link handlers to the web page activity,
 * with the page's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebDeepLinkTest {

    @Test
    public void webLinkOpensTheWebPageWithItsUrl() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.attach(app);
        // As the application delegate does at start.
        DeepLinkManager.getInstance().addHandler(new DeepLinkHandlers());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "bigogame://web?url=" + android.net.Uri.encode("https://alpha.example/rules.html?tab=2");

        assertTrue(DeepLinkManager.canHandle(from, link));
        assertTrue(DeepLinkManager.dispatch(from, link));

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals("https://alpha.example/rules.html?tab=2", started.getStringExtra("web_url"));
        ResolveInfo target = app.getPackageManager().resolveActivity(started, 0);
        assertEquals("sg.bigo.game.web.WebActivity", target.activityInfo.name);
    }
}
