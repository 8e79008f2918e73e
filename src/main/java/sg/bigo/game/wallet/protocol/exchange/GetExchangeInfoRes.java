/*
 * Offer-listing reply under URI 54698: seqId and resCode as 4-byte ints, then the offers as a list
 * that ProtoEncoder writes and reads with ExchangeInfo as the element type. Each ExchangeInfo
 * takes a fixed 12 bytes.
 */
package sg.bigo.game.wallet.protocol.exchange;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

/** The offers of the asked asset type; resCode 200 on success. */
public class GetExchangeInfoRes implements IProtocol {
    public static final int URI = 54698;

    public int seqId;
    public int resCode;
    /**
     * Starts as an empty list; unmarshall passes this same list to ProtoEncoder to fill, so a
     * reply with no offers leaves it empty.
     */
    public List<ExchangeInfo> infos = new ArrayList<>();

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
        ProtoEncoder.marshall(out, infos, ExchangeInfo.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            resCode = in.getInt();
            ProtoEncoder.unMarshall(in, infos, ExchangeInfo.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        // This is 8 bytes for the two ints plus ProtoEncoder's count for the list, which must
        // match what marshall writes.
        return 8 + ProtoEncoder.calcMarshallSize(infos);
    }

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public String toString() {
        return "GetExchangeInfoRes{seqId=" + seqId + ",resCode=" + resCode + ",infos=" + infos + "}";
    }
}
