/*
 * Carries seqId, resCode and a map from game type to MatchInfo. The map is written after the two
 * ints by ProtoEncoder, which also gives its size, so size and marshall agree as long as both use
 * this same map.
 */
package sg.bigo.game.game.pk.match.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

/** Answer to {@link MatchListParams}: match statistics keyed by game type. */
public class MatchListResponse implements IProtocol {
    public static final int URI = 42410;

    public int seqId;
    public int resCode;
    /**
     * Created up front so marshall, size and unmarshall never meet null; unmarshall fills this
     * same instance.
     */
    public Map<Integer, MatchInfo> matchInfoMap = new HashMap<>();

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public int size() {
        // 8 bytes for the two ints, plus whatever ProtoEncoder counts for the map.
        return 8 + ProtoEncoder.calcMarshallSize(matchInfoMap);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        ProtoEncoder.marshall(out, matchInfoMap, MatchInfo.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            // The key and value classes tell ProtoEncoder how to read each entry.
            ProtoEncoder.unMarshall(in, matchInfoMap, Integer.class, MatchInfo.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "MatchListResponse{seqId=" + seqId + ", resCode=" + resCode + ", matchInfoMap=" + matchInfoMap + '}';
    }
}
