/*
 * Starts Home and drains the main looper so its startup posts run. It then sends a down and an up
 * event to the share view and drains the looper again. The recorded start must be a chooser that
 * wraps a SEND intent, whose text starts with the share_content string and ends with the share
 * link.
 */
package sg.bigo.game.home;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.game.R;
import sg.bigo.game.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home's share button opens the system share sheet with the share text and the game's
 * share link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareButtonOpensShareSheetWithTextAndLink() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View share = home.findViewById(R.id.iv_share);
        // A down followed by an up is the pair that a view's click handling needs, and the point
        // (1,1) lies just inside the view's top-left corner.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            share.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        // Idling again lets any click the view posts, and the start that click triggers, run
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is also the assertion message, so a failure prints the whole shared text.
        assertTrue(text, text.startsWith(home.getString(R.string.share_content))
                && text.endsWith("https://m.game.example/apps/crush/share/index.html"));
    }
}
