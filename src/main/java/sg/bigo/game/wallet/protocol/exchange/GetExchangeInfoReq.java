/*
 * Offer-listing request under URI 54442: the sequence number and then the asset type, each a
 * 4-byte int, 8 bytes in all. ExchangeHelper sets both fields, and unmarshall reads them in the
 * same order and reports a short buffer as InvalidProtocolData.
 */
package sg.bigo.game.wallet.protocol.exchange;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

/** Asks for the diamond offers of one asset type (5 game coins, 4 lives). */
public class GetExchangeInfoReq implements IProtocol {
    public static final int URI = 54442;

    public int seqId;
    public int assetType;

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
        // The asset type is written as given, so any int goes out, not just the two named ones.
        out.putInt(assetType);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            assetType = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        return 8;
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public String toString() {
        return "GetExchangeInfoReq{seqId=" + seqId + ",assetType=" + assetType + "}";
    }
}
