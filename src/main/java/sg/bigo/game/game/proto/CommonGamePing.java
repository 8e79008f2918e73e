/*
 * Fixed-length ping carrying a sequence id, an app id and a game room id, written and read as two
 * ints followed by a long.
 */
package sg.bigo.game.game.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class CommonGamePing implements IProtocol {

    public int seqId;
    public int appId;
    public long gameRoomId;

    @Override
    public int uri() {
        return 48554;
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
    public String toString() {
        return "PCS_CommonGamePing{" +
            "seqId=" + seqId +
            ",appId=" + appId +
            ",gameRoomId=" + gameRoomId +
            '}';
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(seqId);
        out.putInt(appId);
        out.putLong(gameRoomId);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        // A buffer shorter than 16 bytes surfaces as InvalidProtocolData instead of a raw
        // underflow.
        try {
            seqId = in.getInt();
            appId = in.getInt();
            gameRoomId = in.getLong();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int size() {
        // 4 + 4 + 8 bytes for the three fields; this must change together with marshall.
        return 16;
    }

}
