/*
 * Request naming the games whose rolling names are wanted: seqId, appId, then a set of game ids.
 * PkNameRes answers with a name group per game id.
 */
package sg.bigo.game.game.pk.match.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

/** Asks for the rolling player names of the given games; answered with {@link PkNameRes}. */
public class PkNameReq implements IProtocol {
    public static final int URI = 43178;

    public int seqId;
    public int appId;
    /**
     * A set, so a game id added twice is sent once.
     */
    public Set<Integer> gameIds = new HashSet<>();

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
        // 8 bytes for seqId and appId, plus ProtoEncoder's size for the set.
        return 8 + ProtoEncoder.calcMarshallSize(gameIds);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(appId);
        // Fields go out in the order unmarshall reads them back: seqId, appId, gameIds.
        ProtoEncoder.marshall(out, gameIds, Integer.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            appId = in.getInt();
            // Reads the ids into the existing set.
            ProtoEncoder.unMarshall(in, gameIds, Integer.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "PkNameReq{seqId=" + seqId + ", appId=" + appId + ", gameIds=" + gameIds + '}';
    }
}
