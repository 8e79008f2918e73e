package sg.bigo.game.game.pk.match.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

/**
 * Pushed by the server while a match request is queued: resCode 200 with the matched players'
 * uids, or 508 when no rival was found in time. seqId is the one the match request carried.
 */
public class PUserGameMatchNotify implements IProtocol {
    public static final int URI = 42666;

    public int seqId;
    public int resCode;
    public Set<Integer> uids = new HashSet<>();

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
        return 8 + ProtoEncoder.calcMarshallSize(uids);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        ProtoEncoder.marshall(out, uids, Integer.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            ProtoEncoder.unMarshall(in, uids, Integer.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "PUserGameMatchNotify{seqId=" + seqId + ", resCode=" + resCode + ", uids=" + uids + '}';
    }
}
