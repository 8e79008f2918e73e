package sg.bigo.game.wallet.protocol.push;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

/**
 * Server push of one changed balance: the asset type (2, 4 or 5, as the money requests name them)
 * and its new amount. Wire layout: seqId int, assetType int, amount long.
 */
public class VitalityPush implements IProtocol {
    public static final int URI = 52204;

    public int seqId;
    public int assetType;
    public long amount;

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
        out.putInt(assetType);
        out.putLong(amount);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            assetType = in.getInt();
            amount = in.getLong();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        return 16;
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public String toString() {
        return "VitalityPush{seqId=" + seqId + ",assetType=" + assetType + ",amount=" + amount + "}";
    }
}
