package sg.bigo.game.game.pk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;

import sg.bigo.game.game.pk.match.proto.StartMatchParams;
import sg.bigo.game.game.pk.match.proto.StartMatchResponse;
import sg.bigo.game.game.pk.match.protocol.PUserGameMatchNotify;
import sg.bigo.game.game.proto.PkCtrlNotify;
import sg.bigo.game.game.proto.PkExitReq;
import sg.bigo.game.game.proto.PkExitRes;
import sg.bigo.game.room.Role;
import sg.bigo.game.room.RoomManager;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.PushListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 28: a 50-coin bet is queued, the lone player is matched with a rival, the game starts and
 * the fight's voice room is joined with its mic and speaker controls (job 29).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PkBattleMatchTest {

    @BeforeClass
    public static void bind() {
        PkBattleTestSupport.bindApp();
    }

    @Test
    public void betAndMatchLeadsToTheFight() throws Exception {
        BlockingQueue<PUserGameMatchNotify> matched = PkBattleTestSupport.listen(PUserGameMatchNotify.class,
                q -> new PushListener<PUserGameMatchNotify>() {
                    @Override
                    public void onPush(PUserGameMatchNotify push) {
                        q.add(push);
                    }
                });
        BlockingQueue<PkCtrlNotify> ctrl = PkBattleTestSupport.listen(PkCtrlNotify.class,
                q -> new PushListener<PkCtrlNotify>() {
                    @Override
                    public void onPush(PkCtrlNotify push) {
                        q.add(push);
                    }
                });

        // As the match model sends it: game type, players, push seq, match key, bet, first match.
        StartMatchParams params = new StartMatchParams();
        params.seqId = IpcClient.getInstance().nextSeqId();
        params.gameType = 1;
        params.matchType = 2;
        params.ranked = IpcClient.getInstance().getSeqId();
        params.maxWaitTime = 7L;
        params.ai = 50;
        params.teamMaxNum = 0;
        params.matchFlag = 1;
        StartMatchResponse res = PkBattleTestSupport.request(params, new PkBattleTestSupport.Answer<StartMatchResponse>() {});
        assertNotNull(res);
        assertEquals(200, res.matchId);

        PUserGameMatchNotify notify = PkBattleTestSupport.next(matched);
        assertNotNull(notify);
        assertEquals(params.ranked, notify.seqId);
        assertEquals(200, notify.resCode);
        assertEquals(2, notify.uids.size());

        PkCtrlNotify start = PkBattleTestSupport.next(ctrl);
        assertNotNull(start);
        assertEquals(1, start.opType);
        assertTrue(start.gameId != 0);
        assertEquals(2, start.players.size());

        RoomManager room = RoomManager.getInstance();
        room.joinRoom(start.players.get(0), start.roomId, Role.Player, 5000L);
        assertTrue(room.isInRoom());
        room.openMic();
        assertTrue(room.isMicOpen());
        room.muteSpeaker();
        assertTrue(room.isSpeakerMuted());
        room.closeMic();
        assertFalse(room.isMicEnabled());

        PkExitReq exit = new PkExitReq();
        exit.seqId = IpcClient.getInstance().nextSeqId();
        exit.gameId = start.gameId;
        exit.roomId = start.roomId;
        PkExitRes exitRes = PkBattleTestSupport.request(exit, new PkBattleTestSupport.Answer<PkExitRes>() {});
        assertNotNull(exitRes);
        assertEquals(200, exitRes.resCode);
        room.leaveRoom();
        assertFalse(room.isInRoom());
    }
}
