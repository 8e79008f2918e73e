// Part of the plain stand-in for the Venus script engine: the message in which a PK board tells the game's server its
// final score (the real engine keeps the server up to date itself); the server stand-in ranks the game by these,
// each for the player on the link it arrives over.
package sg.bigo.game.venus;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public final class PkScoreReport implements IProtocol {
    public static final int URI = 0x7F001;

    public int seqId;
    public long gameId;
    public int score;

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
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putLong(gameId);
        out.putInt(score);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            gameId = in.getLong();
            score = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        return 16;
    }

    @Override
    public String toString() {
        return "PkScoreReport{gameId=" + gameId + ", score=" + score + "}";
    }
}
