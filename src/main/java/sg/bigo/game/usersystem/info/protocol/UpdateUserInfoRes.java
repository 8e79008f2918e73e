/*
 * Fixed-size reply message: seqId then resCode, each a 4-byte int, written and read in the same
 * order by marshall and unmarshall. uri() and seq()/setSeq() give the IProtocol layer the message
 * id and sequence number. A buffer that ends early makes unmarshall throw InvalidProtocolData
 * instead of a BufferUnderflowException.
 */
package sg.bigo.game.usersystem.info.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

/**
 * The answer to {@link UpdateUserInfoReq}: resCode 200 when the profile was changed.
 */
public class UpdateUserInfoRes implements IProtocol {
    public static final int URI = 25770;

    public int seqId;
    public int resCode;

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
        out.putInt(resCode);
        return out;
    }

    @Override
    public int size() {
        // Two 4-byte ints, seqId and resCode, so 8 bytes; this must grow with marshall if a field
        // is added.
        return 8;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "UpdateUserInfoRes{seqId=" + seqId + ",resCode=" + resCode + "}";
    }
}
