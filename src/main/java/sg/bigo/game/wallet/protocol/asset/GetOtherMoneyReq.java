/*
 * Request for a given user's balance of one asset type, sent as four ints: appId, seqId, otherUid
 * and vmType.
 */
package sg.bigo.game.wallet.protocol.asset;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class GetOtherMoneyReq implements IProtocol {
    public int appId;
    public int seqId;
    public int otherUid;
    public int vmType;

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    public String toString() {
        return "PCS_GetOtherMoneyReq{appId=" + appId + ",seqId=" + seqId + ",otherUid=" + otherUid + ",vmType="
                + vmType + "}";
    }

    /**
     * This order is the wire layout, and unmarshall reads the four ints back the same way. seqId
     * comes second here, while the reply puts it first.
     */
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(otherUid);
        out.putInt(vmType);
        return out;
    }

    /**
     * Any underflow while reading is rethrown as InvalidProtocolData.
     */
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            otherUid = in.getInt();
            vmType = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        // Four ints of 4 bytes each give 16 bytes.
        return 16;
    }

    @Override
    public int uri() {
        return 53228;
    }
}
