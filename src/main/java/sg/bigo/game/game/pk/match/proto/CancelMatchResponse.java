/*
 * Server's answer to a queue cancel: the request's seqId, then a result code, as two ints for 8
 * bytes on the wire.
 */
package sg.bigo.game.game.pk.match.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

/** Answer to {@link CancelMatchParams}: resCode 200 when the player left the queue. */
public class CancelMatchResponse implements IProtocol {
    public static final int URI = 41898;

    public int seqId;
    public int resCode;

    @Override
    public int uri() {
        return URI;
    }

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        seqId = seq;
    }

    @Override
    public int size() {
        // Two 4-byte ints, seqId then resCode.
        return 8;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(resCode);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // Reads in marshall's order; a body shorter than 8 bytes becomes InvalidProtocolData.
        try {
            seqId = in.getInt();
            resCode = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "CancelMatchResponse{seqId=" + seqId + ", resCode=" + resCode + '}';
    }
}
