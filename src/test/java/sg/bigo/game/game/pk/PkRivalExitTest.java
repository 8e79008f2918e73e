package sg.bigo.game.game.pk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;

import sg.bigo.game.game.pk.match.proto.StartMatchParams;
import sg.bigo.game.game.pk.match.proto.StartMatchResponse;
import sg.bigo.game.game.proto.CrushPkPlayerRes;
import sg.bigo.game.game.proto.PkCtrlNotify;
import sg.bigo.game.game.proto.PkExitReq;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.PushListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 30: two players who bet the same are matched; when the rival leaves, the app is told the
 * game ended by the rival's exit, with the result: the app won the pot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PkRivalExitTest {

    @BeforeClass
    public static void bind() {
        PkBattleTestSupport.bindApp();
    }

    private static StartMatchParams bet(int seqId, int pushSeq) {
        StartMatchParams params = new StartMatchParams();
        params.seqId = seqId;
        params.gameType = 1;
        params.matchType = 2;
        params.ranked = pushSeq;
        params.ai = 50;
        params.matchFlag = 1;
        return params;
    }

    @Test
    public void rivalExitEndsTheFightWithTheResult() throws Exception {
        BlockingQueue<PkCtrlNotify> ctrl = PkBattleTestSupport.listen(PkCtrlNotify.class,
                q -> new PushListener<PkCtrlNotify>() {
                    @Override
                    public void onPush(PkCtrlNotify push) {
                        q.add(push);
                    }
                });
        StartMatchResponse res = PkBattleTestSupport.request(
                bet(IpcClient.getInstance().nextSeqId(), IpcClient.getInstance().getSeqId()), new PkBattleTestSupport.Answer<StartMatchResponse>() {});
        assertNotNull(res);
        assertEquals(200, res.matchId);

        PkBattleTestSupport.OtherPlayer rival = new PkBattleTestSupport.OtherPlayer();
        rival.send(bet(1, 77));
        PkCtrlNotify rivalStart = rival.await(34986, new PkCtrlNotify());
        assertNotNull(rivalStart);

        PkCtrlNotify start = PkBattleTestSupport.next(ctrl);
        assertNotNull(start);
        assertEquals(1, start.opType);
        assertEquals(rivalStart.gameId, start.gameId);

        PkExitReq exit = new PkExitReq();
        exit.seqId = 2;
        exit.gameId = start.gameId;
        exit.roomId = start.roomId;
        rival.send(exit);

        PkCtrlNotify end = PkBattleTestSupport.next(ctrl);
        assertNotNull(end);
        assertEquals(4, end.opType);
        assertEquals(start.gameId, end.gameId);
        assertEquals(2, end.gameResults.size());
        int won = 0;
        for (CrushPkPlayerRes r : end.gameResults) {
            if (r.winorlose) {
                won++;
                assertEquals(100, r.coins);
                assertEquals(1, r.rank);
            } else {
                assertFalse(r.coins > 0);
            }
        }
        assertEquals(1, won);
        assertTrue(end.players.size() == 2);
    }
}
