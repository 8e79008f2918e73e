/*
 * Reply holding the current user's balance of one asset type and an error code, written as seqId,
 * errCode and balance.
 */
package sg.bigo.game.wallet.protocol.asset;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class GetUserMoneyAck implements IProtocol {
    public long balance;
    public int errCode;
    public int seqId;
    
    @Override
    public int seq() {
        return seqId;
    }
    
    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }
    
    public String toString() {
        return "PCS_GetUserMoneyAck{seqId=" + seqId + ",errCode=" + errCode + ",balance=" + balance + "}";
    }
    
    /**
     * The wire order differs from the order the fields are declared in. unmarshall relies on this
     * exact sequence of int, int, long.
     */
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(errCode);
        out.putLong(balance);
        return out;
    }
    
    /**
     * Running out of bytes partway through is reported as InvalidProtocolData.
     */
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            errCode = in.getInt();
            balance = in.getLong();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
    
    public int size() {
        // 4+4+8 = 16 bytes, the total marshall writes.
        return 16;
    }
    
    public int uri() {
        return 51948;
    }
}
