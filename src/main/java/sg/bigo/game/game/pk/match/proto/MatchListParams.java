/*
 * Request for match statistics, carrying seqId and gameType in 8 bytes. MatchListResponse answers
 * it with a map keyed by game type.
 */
package sg.bigo.game.game.pk.match.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

/** Asks for the match statistics behind {@link MatchListResponse}. */
public class MatchListParams implements IProtocol {
    public static final int URI = 42154;

    public int seqId;
    public int gameType;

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
        // 4 bytes of seqId plus 4 bytes of gameType.
        return 8;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(gameType);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // Order must match marshall; a buffer underflow becomes InvalidProtocolData.
        try {
            seqId = in.getInt();
            gameType = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "MatchListParams{seqId=" + seqId + ", gameType=" + gameType + '}';
    }
}
