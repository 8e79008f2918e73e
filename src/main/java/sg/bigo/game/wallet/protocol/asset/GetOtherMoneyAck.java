/*
 * Reply holding a user's balance of one asset type together with an error code, written as seqId,
 * errCode and balance.
 */
package sg.bigo.game.wallet.protocol.asset;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class GetOtherMoneyAck implements IProtocol {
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
        return "PCS_GetOtherMoneyAck{seqId=" + seqId + ",errCode=" + errCode + ",balance=" + balance + "}";
    }

    /**
     * The wire order is seqId, errCode, balance, not the order the fields are declared in.
     * unmarshall must read them in this same order.
     */
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(errCode);
        out.putLong(balance);
        return out;
    }

    /**
     * A short buffer surfaces as InvalidProtocolData and leaves the fields read so far already
     * overwritten.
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

    @Override
    public int size() {
        // Two 4-byte ints plus one 8-byte long give 4+4+8 = 16.
        return 16;
    }

    @Override
    public int uri() {
        return 53484;
    }
}
