/*
 * Fixed-length request with a sequence id, an operation type, level, game id, score and pass
 * value, encoded as three ints, a long, then two ints.
 */
package sg.bigo.game.game.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class PassCtrlReq implements IProtocol {

    public int seqId;
    public int opType;
    public int level;
    public long gameId;
    public int score;
    public int pass;

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public int uri() {
        return 33962;
    }

    @Override
    public String toString() {
        return "PCS_CurshPassCtrlReq{" +
                "seqid=" + seqId +
                ",op_type=" + opType +
                ",level=" + level +
                ",gameid=" + gameId +
                ",score=" + score +
                ",pass=" + pass +
                '}';
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(opType);
        out.putInt(level);
        // gameId is the only 8-byte field, written between level and score; unmarshall reads it at
        // the same position.
        out.putLong(gameId);
        out.putInt(score);
        out.putInt(pass);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // Running out of bytes at any field throws InvalidProtocolData, and the fields read before
        // that point keep their new values.
        try {
            seqId = in.getInt();
            opType = in.getInt();
            level = in.getInt();
            gameId = in.getLong();
            score = in.getInt();
            pass = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        // Five ints (20 bytes) plus the long gameId (8 bytes) give 28; this must match marshall.
        return 28;
    }
}
