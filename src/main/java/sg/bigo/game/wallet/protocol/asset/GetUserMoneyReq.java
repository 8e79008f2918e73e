/*
 * Request for the current user's balance of one asset type, sent as three ints: appId, seqId and
 * vmType.
 */
package sg.bigo.game.wallet.protocol.asset;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class GetUserMoneyReq implements IProtocol {
    public int appId;
    public int seqId;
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
        return "PCS_GetUserMoneyReq{appId=" + appId + ",seqId=" + seqId + ",vmType=" + vmType + "}";
    }
    
    /**
     * The wire order puts appId ahead of seqId. unmarshall reads them back in this order.
     */
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(vmType);
        return out;
    }
    
    /**
     * A buffer holding fewer than 12 bytes ends in InvalidProtocolData.
     */
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            vmType = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
    
    public int size() {
        // Three 4-byte ints.
        return 12;
    }
    
    public int uri() {
        return 51692;
    }
}
