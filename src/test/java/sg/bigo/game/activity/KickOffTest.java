package sg.bigo.game.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.bigo.game.R;
import sg.bigo.game.home.HomeRun;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.web.WebActivity;
import sg.bigo.game.widget.SystemDialog;
import sg.bigo.sdk.network.ipc.bridge.IPCServerHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * When the signed-in user signs in on another link, the server kicks the app's link off;
 * the open screen shows the auto-logout dialog and confirming it goes Home.
 */
@RunWith(RobolectricTestRunner.class)
public class KickOffTest {

    @Test
    public void kickOffShowsDialogAndConfirmGoesHome() {
        Intent intent = new Intent().putExtra(WebActivity.PARAM_WEB_URL, "https://alpha.example/rules.html");
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertTrue(HomeRun.await(() -> UserUtil.getCurrentUid() != 0));

        // a second link signs in with the app's uid
        new IPCServerHandler().connect();
        SystemDialog dialog = HomeRun.await(() -> HomeRun.shown(page, SystemDialog.class));
        assertEquals(page.getString(R.string.auto_logout), HomeRun.text(dialog.getView(), R.id.dialog_common_system_title));

        HomeRun.tap(dialog.getView().findViewById(R.id.dialog_common_system_positive_btn));
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertNull(HomeRun.shown(page, SystemDialog.class));
    }
}
