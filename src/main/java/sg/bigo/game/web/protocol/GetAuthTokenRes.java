/*
 * Wire message for the auth-token response, with URI 527645. It carries appId, seqId, the token
 * string, duration and a result code. The layout is two ints, the token, then two more ints, and
 * unmarshall reads them in that same order.
 */
package sg.bigo.game.web.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class GetAuthTokenRes implements IProtocol {
    public int appId;
    public int seqId;
    public String authToken;
    public int duration;
    public int resCode;

    @Override
    public int uri() {
        return 527645;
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
        // 16 covers the four int fields at 4 bytes each (appId, seqId, duration, resCode), plus
        // the encoded size of authToken.
        return 16 + ProtoEncoder.sizeOf(authToken);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer buffer) {
        buffer.putInt(appId);
        buffer.putInt(seqId);
        ProtoEncoder.writeString(buffer, authToken);
        // duration and resCode come after the variable-length token. Their offset is therefore
        // only known once the token has been decoded.
        buffer.putInt(duration);
        buffer.putInt(resCode);
        return buffer;
    }

    @Override
    public void unmarshall(ByteBuffer buffer) throws InvalidProtocolData {
        try {
            appId = buffer.getInt();
            seqId = buffer.getInt();
            authToken = ProtoEncoder.readString(buffer);
            duration = buffer.getInt();
            resCode = buffer.getInt();
        } catch (BufferUnderflowException e) {
            // A short buffer, for example one cut off inside the token, surfaces as
            // InvalidProtocolData.
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "PCS_GetAuthTokenRes{" +
                "appId=" + appId +
                ",seqId=" + seqId +
                ",authToken=" + authToken +
                ",duration=" + duration +
                ",resCode=" + resCode +
                "}";
    }
}
