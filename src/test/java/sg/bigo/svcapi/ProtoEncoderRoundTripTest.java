package sg.bigo.svcapi;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import sg.bigo.game.game.pass.map.proto.RankingInfo;
import sg.bigo.game.game.proto.PassCtrlRes;
import sg.bigo.svcapi.proto.ProtoEncoder;

import static org.junit.Assert.assertEquals;

public class ProtoEncoderRoundTripTest {

    @Test
    public void passCtrlResSurvivesMarshallAndUnmarshall() throws Exception {
        PassCtrlRes res = new PassCtrlRes();
        res.seqId = 7;
        res.resCode = 200;
        res.gameId = 1L << 40;
        res.mapUrl = "map/level_12.json?v=2 – ü";
        res.selfRank = 3;
        RankingInfo top = new RankingInfo();
        top.uid = 42L;
        top.score = 9001L;
        top.ranking = 1;
        top.extras.put(RankingInfo.KEY_MAP_GOLD, "150");
        res.topRank.add(top);
        res.rewardCoin = 25;

        ByteBuffer packet = ProtoEncoder.encode(res.uri(), res);
        assertEquals(8 + res.size(), packet.remaining());
        assertEquals(ByteOrder.LITTLE_ENDIAN, packet.order());
        assertEquals(8 + res.size(), packet.getInt());
        assertEquals(res.uri(), packet.getInt());

        PassCtrlRes back = new PassCtrlRes();
        back.unmarshall(packet);
        assertEquals(0, packet.remaining());
        assertEquals(res.toString(), back.toString());
    }
}
