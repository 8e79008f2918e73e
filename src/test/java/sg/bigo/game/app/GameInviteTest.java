package sg.bigo.game.app;

import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sg.bigo.game.GameInviteDataBean;
import sg.bigo.game.GameServiceManager;
import sg.bigo.game.InviteResultListener;
import sg.bigo.game.UIProcessHandler;
import sg.bigo.game.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 35: an invite offered to the game service while Home is open goes to the app's invite
 * listener, and an offline invite (handle type 1) is accepted at once for its inviter through the
 * UI process's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class GameInviteTest {

    @Test
    public void offlineInviteIsAcceptedForItsInviter() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // As the room process's delegate does at start.
        GameInviteManager.getInstance().init(RuntimeEnvironment.getApplication());
        List<Object> accepted = new ArrayList<>();
        GameInviteManager.getInstance().setUIProcessHandler(new UIProcessHandler() {
            @Override
            public void acceptInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) {
                accepted.add(inviteId);
                accepted.addAll(uids);
            }

            @Override
            public void ignoreInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) {
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });

        GameInviteDataBean invite = new GameInviteDataBean();
        invite.pushId = 32;
        invite.handleType = GameInviteDataBean.HANDLE_TYPE_OFFLINE;
        invite.inviteId = 77L;
        invite.inviter = 10002;
        GameServiceManager.getRoomService().offerGameInvite(invite);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(77L, 10002), accepted);
    }
}
