/*
 * Encodes the daily-login request as two ints, the sequence id and the client's UTC offset, and
 * decodes them back in the same order.
 */
package sg.bigo.game.wallet.protocol.asset;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class DailyLoginReq implements IProtocol {
    public int seqId;
    public int clientUTCDiff;

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    public String toString() {
        return "PCS_DailyLoginReq{seqId=" + seqId + ",clientUTCDiff=" + clientUTCDiff + "}";
    }

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(clientUTCDiff);
        return out;
    }

    /**
     * Reads in marshall's order. A buffer with fewer than 8 bytes left ends in
     * InvalidProtocolData.
     */
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
            clientUTCDiff = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        // Two 4-byte ints, matching what marshall writes.
        return 8;
    }

    @Override
    public int uri() {
        return 25989;
    }
}
