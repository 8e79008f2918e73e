/*
 * Request that takes the player out of the match queue, sent as a fixed 24-byte body. marshall and
 * unmarshall handle the same five fields in the same order, and size must stay equal to what
 * marshall writes.
 */
package sg.bigo.game.game.pk.match.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

/**
 * Takes the player out of the match queue; answered with {@link CancelMatchResponse}.
 */
public class CancelMatchParams implements IProtocol {
    /**
     * Id the transport routes this message by; the response carries a different one.
     */
    public static final int URI = 41642;

    /**
     * Read and set through seq and setSeq, and also the first int on the wire.
     */
    public int seqId;
    public int uid;
    public long matchId;
    public int gameType;
    public int teamMaxNum;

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
        // 4 seqId + 4 uid + 8 matchId + 4 gameType + 4 teamMaxNum = 24 bytes; change this together
        // with marshall.
        return 4 + 4 + 8 + 4 + 4;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        // Uses whatever byte order the caller set on the buffer.
        out.putInt(seqId);
        out.putInt(uid);
        out.putLong(matchId);
        out.putInt(gameType);
        out.putInt(teamMaxNum);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // A short buffer throws partway, after earlier fields are already overwritten; the
        // underflow is rethrown as InvalidProtocolData.
        try {
            seqId = in.getInt();
            uid = in.getInt();
            matchId = in.getLong();
            gameType = in.getInt();
            teamMaxNum = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "CancelMatchParams{seqId=" + seqId + ", uid=" + uid + ", matchId=" + matchId
                + ", gameType=" + gameType + ", teamMaxNum=" + teamMaxNum + '}';
    }
}
