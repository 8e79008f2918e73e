/*
 * Reply to the config pull, holding appId, seqId, a result code and one config content string.
 * marshall and unmarshall share the fixed order appId, seqId, resCode, configContent.
 */
package sg.bigo.game.collocation.config;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class PullAppConfigRes implements IProtocol {
    public String configContent;
    public int resCode;
    public int appId;
    public int seqId;

    @Override public int seq() {
        return seqId;
    }

    @Override public void setSeq(int seqId) {
        this.seqId = seqId;
    }

    /**
     * The constant 12 covers three 4-byte ints (appId, seqId, resCode); the string adds its
     * encoded length.
     */
    @Override public int size() {
        return 12
            + ProtoEncoder.stringSize(configContent);
    }

    public String toString() {
        return "PCS_LudoPullAppConfigRes{"
            + "appId=" + appId
            + ",seqId=" + seqId
            + ",resCode=" + resCode
            + ",configContent=" + configContent
            + "}";
    }

    @Override public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(resCode);
        ProtoEncoder.marshallString(out, configContent);
        return out;
    }

    /**
     * Reads in the same order marshall writes. A short buffer is rethrown as InvalidProtocolData.
     */
    @Override public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            resCode = in.getInt();
            configContent = ProtoEncoder.unmarshallString(in);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * Message type id, distinct from the request's 245643.
     */
    @Override public int uri() {
        return 245899;
    }

}
