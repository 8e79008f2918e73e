/*
 * Request message carrying client details (channel, platform, version strings, location, language,
 * uid, version code) and a list of integer config item ids, written to and read from a ByteBuffer
 * with ProtoEncoder. seq and setSeq read and write seqId. size must agree with marshall so the
 * buffer holds every field.
 */
package sg.bigo.game.collocation.config;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class PullAppConfig implements IProtocol {
    public String channel;
    public short platform;
    public String clientVer;
    public List<Integer> configItems = new ArrayList<>();
    public int uid;
    public int appId;
    public String location;
    public String language;
    public int seqId;
    public int clientVersionCode;

    @Override public int seq() {
        return seqId;
    }

    @Override public void setSeq(int seqId) {
        this.seqId = seqId;
    }

    /**
     * The constant 18 covers the fixed fields: four ints (appId, seqId, uid, clientVersionCode) at
     * 4 bytes each give 16, plus the 2-byte platform short. Each string and the list add their own
     * encoded size.
     */
    @Override public int size() {
        return 18
            + ProtoEncoder.stringSize(channel)
            + ProtoEncoder.stringSize(clientVer)
            + ProtoEncoder.listSize(configItems)
            + ProtoEncoder.stringSize(location)
            + ProtoEncoder.stringSize(language);
    }

    public String toString() {
        return "PCS_LudoPullAppConfig{"
            + "appId=" + appId
            + ",seqId=" + seqId
            + ",uid=" + uid
            + ",channel=" + channel
            + ",platform=" + platform
            + ",clientVer=" + clientVer
            + ",configItems=" + configItems
            + ",location=" + location
            + ",language=" + language
            + ",clientVersionCode=" + clientVersionCode
            + "}";
    }

    /**
     * This field order is the wire format, and unmarshall reads it back in the same order.
     * Reordering either one alone shifts every later field. Note that platform sits between
     * channel and clientVer.
     */
    @Override public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(appId);
        out.putInt(seqId);
        out.putInt(uid);
        ProtoEncoder.marshallString(out, channel);
        out.putShort(platform);
        ProtoEncoder.marshallString(out, clientVer);
        ProtoEncoder.marshallList(out, configItems, Integer.class);
        ProtoEncoder.marshallString(out, location);
        ProtoEncoder.marshallString(out, language);
        out.putInt(clientVersionCode);
        return out;
    }

    /**
     * A buffer that ends early raises BufferUnderflowException at whichever field runs out, and
     * that exception is rethrown as InvalidProtocolData.
     */
    @Override public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            appId = in.getInt();
            seqId = in.getInt();
            uid = in.getInt();
            channel = ProtoEncoder.unmarshallString(in);
            platform = in.getShort();
            clientVer = ProtoEncoder.unmarshallString(in);
            // Decoded items are filled into the existing configItems list rather than assigned to
            // the field.
            ProtoEncoder.unmarshallList(in, configItems, Integer.class);
            location = ProtoEncoder.unmarshallString(in);
            language = ProtoEncoder.unmarshallString(in);
            clientVersionCode = in.getInt();
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    /**
     * Fixed message type id for this request; the reply class uses 245899.
     */
    @Override public int uri() {
        return 245643;
    }

}
