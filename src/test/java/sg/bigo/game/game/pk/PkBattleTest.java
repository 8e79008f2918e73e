package sg.bigo.game.game.pk;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.game.R;
import sg.bigo.game.game.dialog.CrushMicErrorDialog;
import sg.bigo.game.game.dialog.GameFightResultDialog;
import sg.bigo.game.game.dialog.GamePlayGuideDialog;
import sg.bigo.game.game.dialog.GameSettingOnlineDialog;
import sg.bigo.game.game.pk.match.proto.StartMatchParams;
import sg.bigo.game.game.proto.PkCtrlNotify;
import sg.bigo.game.game.proto.PkExitReq;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.home.HomeRun;
import sg.bigo.game.room.RoomManager;
import sg.bigo.game.utils.PriceFormatter;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.widget.SystemDialog;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.SvcConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From Home: Battle, the 50-coin bet and the first-time guide lead to the fight;
 * played to its end, the server ranks the scores and the result shows the coins it settled; the
 * mic, speaker and leave controls; a dropped link and a rival who leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class PkBattleTest {

    /** Ten moves on the board, then the result with the balance the server settled. */
    @Test
    public void battleFromHomeEndsWithTheServersResult() throws Exception {
        GameFightActivity fight = openFight();
        GameFightResultDialog result = playUntilResult(fight);
        // the own row comes first: "+" and the coins won, or 0; the total counts up to the balance
        ViewGroup rows = result.getView().findViewById(R.id.game_result_winner_container);
        long won = Long.parseLong(HomeRun.text(rows.getChildAt(0), R.id.game_result_coin_change).replace("+", ""));
        idle(5000);
        assertEquals(PriceFormatter.formatPrice(coinsAtFight - 50 + won), HomeRun.text(result.getView(), R.id.tv_golden_coin_count));
    }

    /** Mic and speaker toggle the voice room; leaving asks first, then forfeits. */
    @Test
    public void micSpeakerAndLeaveConfirm() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        GameFightActivity fight = openFight();
        assertTrue(HomeRun.await(() -> fight.mPresenter.isGameRunning() && RoomManager.getInstance().isInRoom()));
        boolean mic = RoomManager.getInstance().isMicOpen();
        HomeRun.tap(fight.findViewById(R.id.iv_mic));
        assertNotEquals(mic, RoomManager.getInstance().isMicOpen());
        assertNull(HomeRun.shown(fight, CrushMicErrorDialog.class));
        boolean muted = RoomManager.getInstance().isSpeakerMuted();
        HomeRun.tap(fight.findViewById(R.id.iv_speaker));
        assertNotEquals(muted, RoomManager.getInstance().isSpeakerMuted());

        HomeRun.tap(fight.findViewById(R.id.iv_back));
        SystemDialog leave = HomeRun.await(() -> (SystemDialog) fight.getSupportFragmentManager().findFragmentByTag("ExitGameDialog"));
        HomeRun.tap(leave.getView().findViewById(sg.bigo.game.R.id.dialog_common_system_negative_btn));
        assertTrue(HomeRun.await(fight::isFinishing));
    }

    /** A dropped link shows the weak-network notice until it is back; a rival's exit ends the game for the app. */
    @Test
    public void droppedLinkAndRivalExit() throws Exception {
        GameFightActivity fight = openFight(true);
        PkCtrlNotify start = rival.await(34986, new PkCtrlNotify());
        assertNotNull(start);
        View notice = fight.findViewById(R.id.tv_game_weak_net);
        IpcClient.getInstance().disconnectLinkd();
        assertTrue(HomeRun.await(() -> notice.getVisibility() == View.VISIBLE));
        IpcClient.getInstance().connectLinkd();
        assertTrue(HomeRun.await(() -> notice.getVisibility() != View.VISIBLE));

        PkExitReq exit = new PkExitReq();
        exit.seqId = 2;
        exit.gameId = start.gameId;
        exit.roomId = start.roomId;
        rival.send(exit);
        assertNotNull(HomeRun.await(() -> fight.getSupportFragmentManager().findFragmentByTag("RivalExitGameDialog")));
        GameFightResultDialog result = HomeRun.await(() -> HomeRun.shown(fight, GameFightResultDialog.class));
        // the app, left alone, comes first
        assertEquals(ResourceHelper.getString(R.string.rank1), HomeRun.text(result.getView(), R.id.tv_title));
    }

    /** The coins the app had when the fight screen opened, before the bet. */
    private long coinsAtFight;
    /** A second player's link, when the fight was opened with one. */
    private PkBattleTestSupport.OtherPlayer rival;

    private GameFightActivity openFight() throws Exception {
        return openFight(false);
    }

    /** Home, Battle, the bet, the three guide pages (first games); with a rival, its link bets the same at once. */
    private GameFightActivity openFight(boolean withRival) throws Exception {
        HomeActivity home = HomeRun.start();
        assertTrue(HomeRun.await(() -> UserUtil.getCurrentUid() != 0));
        HomeRun.tap(home.findViewById(R.id.cl_battle));
        GameSettingOnlineDialog bet = HomeRun.await(() -> HomeRun.shown(home, GameSettingOnlineDialog.class));
        HomeRun.tap(bet.getView().findViewById(R.id.tv_sure));

        Intent open = HomeRun.await(() -> shadowOf(home).getNextStartedActivity());
        Intent fight = open;
        if (open.getComponent().getClassName().equals(GameGuideActivity.class.getName())) {
            // the first games pass the guide
            GameGuideActivity guide = Robolectric.buildActivity(GameGuideActivity.class, open).setup().get();
            GamePlayGuideDialog pages = HomeRun.await(() -> HomeRun.shown(guide, GamePlayGuideDialog.class));
            for (int i = 0; i < 3; i++) {
                HomeRun.tap(pages.getView().findViewById(R.id.tv_ok));
                idle(1000);
            }
            fight = HomeRun.await(() -> shadowOf(guide).getNextStartedActivity());
        }
        assertEquals(GameFightActivity.class.getName(), fight.getComponent().getClassName());
        if (withRival) {
            rival = new PkBattleTestSupport.OtherPlayer();
            // its link signed in as a guest of its own; the app's link keeps the app's uid
            SvcConfig.instance().setUid(UserUtil.getCurrentUid());
            StartMatchParams params = new StartMatchParams();
            params.seqId = 1;
            params.gameType = 1;
            params.matchType = 2;
            params.ranked = 77;
            params.ai = 50;
            params.matchFlag = 1;
            rival.send(params);
        }
        coinsAtFight = UserUtil.getUserId();
        return Robolectric.buildActivity(GameFightActivity.class, fight).setup().get();
    }

    /** Taps are moves once the match is made and the board is up. */
    private static GameFightResultDialog playUntilResult(GameFightActivity fight) {
        View board = fight.findViewById(R.id.sv_game);
        // the server finds a stand-in rival after 3 s; a loaded machine draws each step slowly
        long end = System.currentTimeMillis() + 120000;
        while (HomeRun.shown(fight, GameFightResultDialog.class) == null && System.currentTimeMillis() < end) {
            HomeRun.tap(board);
            LockSupport.parkNanos(50_000_000L); // real time, so the app's clock keeps pace with the server's
            idle(200);
        }
        GameFightResultDialog result = HomeRun.shown(fight, GameFightResultDialog.class);
        assertNotNull("no result: game running " + fight.mPresenter.isGameRunning() + ", uid "
                + UserUtil.getCurrentUid() + ", link " + IpcClient.getInstance().isConnected(), result);
        return result;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
