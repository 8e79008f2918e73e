package sg.bigo.game.game.pk.match.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

/**
 * Answer to {@link StartMatchParams}. matchId is what the match request resolves to; the match
 * model reads 200 as "queued" and any other value (505 already in a game, 506 not enough coins)
 * as the failure code.
 */
public class StartMatchResponse implements IProtocol {
    public static final int URI = 41386;

    public int seqId;
    public int matchId;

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
        return 8;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(matchId);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            matchId = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "StartMatchResponse{seqId=" + seqId + ", matchId=" + matchId + '}';
    }
}
