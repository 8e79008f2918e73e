/*
 * Decodes a reply of five consecutive 4-byte ints, 20 bytes in all, into public fields, and raises
 * InvalidProtocolData when the buffer runs short. seq and setSeq read and write seqId, and
 * toString prints uid as unsigned.
 */
package sg.bigo.game.proto.account;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

/**
 * Reply to Bind3rdPartyAccount; it is only ever decoded, so size and marshall throw
 * UnsupportedOperationException.
 */
public class Bind3rdPartyAccountRes implements IProtocol {
    public int seqId;
    public int appId;
    public int uid;
    public int type;
    public int resCode;

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            // Same leading order as the request: appId, uid, seqId, then type and resCode.
            appId = in.getInt();
            uid = in.getInt();
            seqId = in.getInt();
            type = in.getInt();
            // resCode is read last, 16 bytes after where reading began, so a 16-byte buffer fills
            // the first four fields and then fails here.
            resCode = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "PCS_Bind3rdPartyAccountRes{" +
                "appid=" + appId +
                ", uid=" + (uid & 0xFFFFFFFFL) +
                ", seqId=" + seqId +
                ", type=" + type +
                ", resCode=" + resCode +
                '}';
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public int uri() {
        return 0xf701d;
    }
}
