package sg.bigo.game.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.entframework.user.UserStateInfo;
import sg.bigo.game.R;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.usersystem.core.UserSystem;
import sg.bigo.game.web.WebActivity;
import sg.bigo.game.widget.SystemDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 36: when a signed-in user is kicked off, the open screen shows the auto-logout dialog and
 * confirming it goes Home.
 */
@RunWith(RobolectricTestRunner.class)
public class KickOffTest {

    @Test
    public void kickOffShowsDialogAndConfirmGoesHome() {
        AppPrefs.getInstance().setUid(10001);
        UserSessionManager.getInstance().restore();
        Intent intent = new Intent().putExtra(WebActivity.PARAM_WEB_URL, "https://alpha.example/rules.html");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        UserSystem.getInstance().setState(UserSystem.STATE_KICKED_OFF, new UserStateInfo(true));
        shadowOf(Looper.getMainLooper()).idle();

        SystemDialog dialog = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof SystemDialog ? (SystemDialog) f : dialog;
        }
        TextView title = dialog.getView().findViewById(R.id.dialog_common_system_title);
        assertEquals(page.getString(R.string.auto_logout), title.getText().toString());

        View ok = dialog.getView().findViewById(R.id.dialog_common_system_positive_btn);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(page.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SystemDialog));
    }
}
