/*
 * Buy message sent under URI 54954: an 8-byte body holding the sequence number and then the offer
 * id, each a 4-byte int. ExchangeHelper fills both fields before sending, and unmarshall reads
 * them back in the same order.
 */
package sg.bigo.game.wallet.protocol.exchange;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

/** Buys the offer id with diamonds. */
public class ExchangeReq implements IProtocol {
    public static final int URI = 54954;

    public int seqId;
    public int id;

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
        out.putInt(id);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // A buffer shorter than 8 bytes ends as InvalidProtocolData, and seqId may already be
        // overwritten by then.
        try {
            seqId = in.getInt();
            id = in.getInt();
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
        return "ExchangeReq{seqId=" + seqId + ",id=" + id + "}";
    }
}
