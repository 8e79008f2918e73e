package sg.bigo.game.app;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sg.bigo.game.GameInviteDataBean;
import sg.bigo.game.GameServiceManager;
import sg.bigo.game.home.HomeRun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An invite the game service is offered while Home is open reaches the app's game
 * listener, and an offline invite (handle type 1) is accepted at once for its inviter.
 */
@RunWith(RobolectricTestRunner.class)
public class GameInviteTest {

    @Test
    public void offlineInviteIsAcceptedForItsInviter() throws Exception {
        HomeRun.start();
        GameInviteDataBean invite = new GameInviteDataBean();
        invite.pushId = 32;
        invite.handleType = GameInviteDataBean.HANDLE_TYPE_OFFLINE;
        invite.inviteId = 77L;
        invite.inviter = 10002;
        GameServiceManager.getRoomService().offerGameInvite(invite);
        shadowOf(Looper.getMainLooper()).idle();

        // GameInviteManager's own trace of the accept it hands to the service.
        assertTrue(ShadowLog.getLogsForTag(GameInviteManager.TAG).stream().anyMatch(l ->
                l.msg.startsWith("acceptInvite() called with: inviteId = [77]") && l.msg.contains("uids = [[10002]]")));
    }
}
