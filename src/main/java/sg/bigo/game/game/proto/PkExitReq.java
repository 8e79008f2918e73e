/*
 * Fixed-length request naming a game and a room, encoded as a sequence int followed by gameId and
 * roomId longs.
 */
package sg.bigo.game.game.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class PkExitReq implements IProtocol {

    public int seqId;
    public long gameId;
    public long roomId;

    @Override
    public int uri() {
        return 36778;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId=seq;
    }

    @Override
    public int size() {
        // One int and two longs: 4 + 8 + 8 = 20 bytes, matching marshall.
        return 20;
    }

    public PkExitReq() {

    }

    @Override
    public String toString() {
        return "PCS_CurshPkExitReq{" +
                "seqid=" + seqId +
                ",gameid=" + gameId +
                ",roomid=" + roomId +
                '}';
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putLong(gameId);
        out.putLong(roomId);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // Fields are read in marshall's order; a short buffer throws InvalidProtocolData.
        try {
            seqId = in.getInt();
            gameId = in.getLong();
            roomId = in.getLong();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
