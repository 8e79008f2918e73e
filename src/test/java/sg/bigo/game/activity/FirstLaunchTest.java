/*
 * Drives the launcher through the first-run flow by touching views as a user would. After each tap
 * it idles the main looper so posted work and dialog transactions settle. It then launches a
 * second time in the same test, so the choices saved by the first run decide that both dialogs are
 * skipped. The order matters: the second launch only proves skipping because it follows a
 * completed first flow.
 */
package sg.bigo.game.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import sg.bigo.game.settings.guide.GenderSelectDialog;
import sg.bigo.game.settings.guide.LanguageSelectDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First launch: on a fresh app the launcher shows the language dialog; choosing
 * Hindi and confirming brings the gender dialog, and choosing one opens Home in Hindi. A second
 * start goes straight to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    @Test
    public void languageThenGenderThenHomeAndASecondStartSkipsBoth() {
        LaunchActivity activity = launch();
        Fragment language = activity.getSupportFragmentManager().findFragmentByTag("multi_language");
        assertTrue(language instanceof LanguageSelectDialog);
        // cl_indian is tapped before tv_sure so that the confirm applies the Hindi choice, which
        // the test later reads back from Home's strings.
        tap(language.getView().findViewById(sg.bigo.game.settings.R.id.cl_indian));
        tap(language.getView().findViewById(sg.bigo.game.settings.R.id.tv_sure));

        Fragment gender = activity.getSupportFragmentManager().findFragmentByTag("gender_select");
        assertTrue(gender instanceof GenderSelectDialog);
        tap(gender.getView().findViewById(sg.bigo.game.settings.R.id.cl_gender_male));
        tap(gender.getView().findViewById(sg.bigo.game.settings.R.id.tv_sure));
        // Two seconds of looper time let any delayed navigation to Home run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is built from the exact intent the launcher sent, so its resources resolve the
        // Settings string in the chosen locale.
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals("सेटिंग्स", homeActivity.getString(sg.bigo.game.R.string.Settings));

        LaunchActivity again = launch();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("multi_language"));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("gender_select"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(),
            shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    private static LaunchActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A DOWN then an UP at (1,1) inside the view make a click. Idling for 100 ms then lets the
     * click handler and the work it posts run.
     */
    private static void tap(View view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
