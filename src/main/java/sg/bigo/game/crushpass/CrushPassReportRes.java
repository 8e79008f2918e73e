/*
 * Response to the crush-pass report, holding the sequence number and a result code under uri
 * 54186. Both fields are written and read as two 4-byte ints in the same order, so size() is a
 * constant.
 */
package sg.bigo.game.crushpass;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class CrushPassReportRes implements IProtocol {
    public int seqId;
    public int resCode;

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public String toString() {
        return "PCS_CrushPassReportRes{" +
                "seqId=" + seqId +
                ",resCode=" + resCode +
                "}";
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
        } catch (BufferUnderflowException e) {
            // A buffer shorter than 8 bytes ends here as InvalidProtocolData.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        // 4 bytes seqId plus 4 bytes resCode; adding a field means updating this constant and both
        // marshalling methods.
        return 8;
    }

    @Override
    public int uri() {
        return 54186;
    }
}
