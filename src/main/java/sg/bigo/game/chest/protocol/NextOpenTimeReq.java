/*
 * Request asking for the chest's next open time. Its only payload is the sequence id, written as
 * one 4-byte int. size must match what marshall writes, and unmarshall turns a short buffer into
 * InvalidProtocolData.
 */
package sg.bigo.game.chest.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class NextOpenTimeReq implements IProtocol {



    /**
     * ChestProtoHelper sets this from IpcClient before sending, so each request carries its own
     * id.
     */
    public int            seqId;




    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int seq) {
        this.seqId = seq;
    }

    @Override
    public int size() {
        return 4; //seq
    }

    public String toString() {
        return "PCS_GetCommonTbNextOpenTimeReq{"
                + "seqId=" + seqId
                + "}";
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            seqId = in.getInt();
        } catch (BufferUnderflowException ex) {
            throw new InvalidProtocolData(ex);
        }
    }

    @Override
    public int uri() {
        // Identifies this message type on the wire; the reply type NextOpenTimeRes returns its own
        // different uri.
        return 681757;
    }

}
