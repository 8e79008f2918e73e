/*
 * Reply with three leading ints (seqId, appId, resCode) followed by a map from integer keys to
 * long scores. marshall and unmarshall walk the fields in one fixed order. The map's encoding is
 * left to ProtoEncoder, which size() also asks for the map's byte count.
 */
package sg.bigo.game.game.pass.map.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class GetLevelScoreRes implements IProtocol {

    public int seqId;
    public int appId;
    public int resCode;
    /**
     * Starts empty, so size() and marshall work on a fresh instance; unmarshall fills this same
     * map instead of replacing it.
     */
    public Map<Integer, Long> levelScoreMap = new HashMap<>();

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int i) {
        this.seqId = i;
    }

    @Override
    public int uri() {
        return 49066;
    }

    @Override
    public int size() {
        return 4 + 4 + 4 + ProtoEncoder.calcMarshallSize(this.levelScoreMap);
    }

    @Override
    public String toString() {
        return "PCS_GetLevelScoreRes{" + "seqId=" + seqId + ",appId=" + appId + ",resCode=" + resCode + ",levelScoreMap=" + levelScoreMap + '}';
    }

    @Override
    public ByteBuffer marshall (ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(appId);
        out.putInt(resCode);
        ProtoEncoder.marshall(out, levelScoreMap, Long.class);
        return out;
    }

    @Override
    public void unmarshall (ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            appId = in.getInt();
            resCode = in.getInt();
            // Keys decode as Integer and values as Long, matching the Long.class given when
            // marshalling, so changing either type breaks the round trip.
            ProtoEncoder.unMarshall(in, levelScoreMap, Integer.class, Long.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
