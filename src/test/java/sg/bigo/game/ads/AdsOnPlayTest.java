/*
 * Builds Home and lets two seconds of main-looper time pass, so startup work has run before the
 * registered ads feature is inspected. It checks the feature starts not ready, then taps Play and
 * checks that it has become ready.
 */
package sg.bigo.game.ads;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.dynamicfeature.plugin.PluginFeatureFactory;
import sg.bigo.game.game.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ads plugin the app registers loads an interstitial when Play is tapped on Home, and
 * then has it ready to show.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsOnPlayTest {

    @Test
    public void playPreparesAnInterstitial() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(PluginFeatureFactory.getFeature() instanceof AdsFeatureEntry);
        // Checking not-ready first shows that the Play tap loads the interstitial, not startup.
        assertFalse(PluginFeatureFactory.getFeature().isReady());

        View play = home.findViewById(R.id.cl_play);
        // A DOWN then an UP at (1,1) make a click. The looper idle after it runs the click handler
        // and whatever it posts.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            play.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PluginFeatureFactory.getFeature().isReady());
    }
}
