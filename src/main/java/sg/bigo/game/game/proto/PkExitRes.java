/*
 * Fixed-length exit reply carrying a sequence id, result code, game id and room id, encoded as two
 * ints then two longs.
 */
package sg.bigo.game.game.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class PkExitRes implements IProtocol {
    public int seqId;
    public int resCode;
    public long gameId;
    public long roomId;

    @Override
    public int uri() {
        return 37034;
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
        // 4 + 4 + 8 + 8 = 24 bytes; the byte layout is the same as PkCtrlRes, and only uri()
        // differs between the two.
        return 24;
    }

    public PkExitRes() {

    }

    @Override
    public String toString() {
        return "PCS_CurshPkExitRes{" +
                "seqid=" + seqId +
                ",resCode=" + resCode +
                ",gameid=" + gameId +
                ",roomid=" + roomId +
                '}';
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        out.putLong(gameId);
        out.putLong(roomId);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // Reads in marshall's order; fewer than 24 bytes raises InvalidProtocolData after the
        // fields already read have been overwritten.
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            gameId = in.getLong();
            roomId = in.getLong();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
