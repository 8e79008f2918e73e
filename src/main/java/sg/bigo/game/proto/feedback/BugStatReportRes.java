/*
 * Encodes and decodes a fixed-size reply in which marshall and unmarshall walk the same three ints
 * in the same order, and size matches exactly what marshall writes. seq and setSeq read and write
 * seqId.
 */
package sg.bigo.game.proto.feedback;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

/**
 * Reply to BugStatReport: three ints, 12 bytes, in the order uid, seqId, resCode.
 */
public class BugStatReportRes implements IProtocol {
    public int seqId;

    public int uid;
    public int resCode;

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int i) {
        seqId = i;
    }

    @Override
    public String toString() {
        return "PCS_BugStatReportRes{uid=" + uid + ",seqId=" + seqId + ",resCode=" + resCode + "}";
    }

    @Override
    public int uri() {
        // Message id for this reply.
        return 0x3d84;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        byteBuffer.putInt(uid);
        byteBuffer.putInt(seqId);
        byteBuffer.putInt(resCode);
        return byteBuffer;
    }

    @Override
    public void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
        try {
            uid = byteBuffer.getInt();
            seqId = byteBuffer.getInt();
            resCode = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            // Fields read before the underflow keep their new values; with an 8-byte buffer, uid
            // and seqId are set and resCode is not.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        // Must equal the three putInt calls in marshall, so adding a field means changing size,
        // marshall and unmarshall together.
        return 4 + 4 + 4;
    }
}
