/*
 * Builds view intents with the custom scheme and an encoded url query parameter. It checks which
 * activity the package manager resolves them to, then inspects what the deep-link activity starts
 * once it is set up. The first url must arrive intact in a web_url extra, and the second must lead
 * to no started activity.
 */
package sg.bigo.game.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sg.bigo.game.web.WebActivity;

/**
 * The link bigogame://web?url=... opens the deep-link activity, which opens the web page activity
 * with the page's address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDeepLinkTest {

    @Test
    public void webLinkOpensTheWebPageWithItsUrl() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Uri.encode escapes the inner url's colon, slashes, question mark and equals sign, so
        // they stay inside the url parameter instead of splitting the outer query.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("bigogame://web?url=" + Uri.encode("https://alpha.example/rules.html?tab=2")));
        assertEquals(DeepLinkActivity.class.getName(), pm.resolveActivity(link, 0).activityInfo.name);

        Intent started = shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get())
                .getNextStartedActivity();
        // The extra must equal the unencoded address, so decoding has to restore the tab=2 query
        // exactly.
        assertEquals("https://alpha.example/rules.html?tab=2", started.getStringExtra("web_url"));
        assertEquals(WebActivity.class.getName(), pm.resolveActivity(started, 0).activityInfo.name);
    }

    @Test
    public void aPageOffTheWebDomainsIsNotOpened() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("bigogame://web?url=" + Uri.encode("https://www.other.test/page.html")));
        // Null means the activity started nothing for this host.
        assertNull(shadowOf(Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get())
                .getNextStartedActivity());
    }
}
