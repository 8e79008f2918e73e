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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2, first launch: on a fresh app the launcher shows the language dialog; confirming a
 * language closes it and the gender dialog follows.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {
    @Test
    public void languageDialogThenGenderDialog() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment language = activity.getSupportFragmentManager().findFragmentByTag("multi_language");
        assertTrue(language instanceof LanguageSelectDialog);

        View confirm = language.getView().findViewById(sg.bigo.game.settings.R.id.tv_sure);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            confirm.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Fragment gender = activity.getSupportFragmentManager().findFragmentByTag("gender_select");
        assertTrue(gender instanceof GenderSelectDialog);
        assertTrue(((GenderSelectDialog) gender).isShow());
    }
}
