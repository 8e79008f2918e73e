/*
 * Attaches the application to AppContext, then sends an app-scoped broadcast with the push action
 * and a JSON payload, and idles the main looper so the posted work runs. Exactly one notification
 * must be posted, titled from the payload. Sending its content intent must start DeepLinkActivity
 * with the payload's link as data and with the launch-from and seq extras set.
 */
package sg.bigo.game.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import sg.bigo.common.AppContext;
import sg.bigo.game.deeplink.DeepLinkActivity;

/**
 * A push broadcast shows a notification; tapping it opens the deep-link activity with the
 * push's link and extras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    @Test
    public void pushBroadcastPostsNotificationThatOpensDeepLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The test runs under a plain Application, so AppContext is attached by hand before
        // anything reads it.
        AppContext.attach(app);
        Intent push = new Intent("sg.bigo.sdk.push.PushUtil.ACTION_PUSH_DATA");
        // setPackage limits delivery to receivers in the app's own package.
        push.setPackage(app.getPackageName());
        push.putExtra("extra_payload", "{\"msg_type\":5,\"seq\":7,\"title\":\"Lives are full\","
                + "\"content\":\"Come back and play\",\"deeplink\":\"bigogame://market\"}");

        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Lives are full", notification.extras.getString(Notification.EXTRA_TITLE));

        // Sending the PendingIntent records the start on the application's shadow, which
        // getNextStartedActivity then pops.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DeepLinkActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("bigogame://market", opened.getDataString());
        // Launch-from must be 2, and the push seq must equal the payload's 7; the defaults of -1
        // and 0 would show that the extras are missing.
        assertEquals(2, opened.getIntExtra("key_launch_from", -1));
        assertEquals(7, opened.getIntExtra(DeepLinkActivity.EXTRA_PUSH_SEQ, 0));
    }
}
