/*
 * Carries a report of device, app and user details with a description, title, picture URL list and
 * string map, and serializes it into the protocol's binary layout. size, marshall and unmarshall
 * must agree on one field sequence: five ints, four strings, an int timestamp, a byte, a string, a
 * byte, a string, then the list and the map. unmarshall reads each string with
 * unMarshallShortString and fills picUrl and extraInfo in place instead of assigning new
 * collections.
 */
package sg.bigo.game.proto.feedback;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class BugStatReport implements IProtocol {
    public int seqId;

    public int uid;
    public int appId;
    public int clientIp;
    public int shortId;
    public String phoneNo;
    public String appVersion;
    public String deviceModel;
    public String osVersion;
    public int timestamp;
    public byte descType;
    public String descInfo;
    public byte platform;
    public String title;
    /**
     * Initialized here because unmarshall passes this instance to ProtoEncoder.unMarshall rather
     * than assigning a new list, and marshall hands it straight to the encoder.
     */
    public List<String> picUrl = new ArrayList<>();
    /**
     * Like picUrl, this map is filled in place by unmarshall, with String keys and values.
     */
    public Map<String, String> extraInfo = new HashMap<>();

    @Override
    public int seq() {
        return seqId;
    }

    @Override
    public void setSeq(int i) {
        seqId = i;
    }

    @Override
    public int size() {
        // Six 4-byte ints (uid, seqId, appId, clientIp, shortId, timestamp) give 24, and two
        // single bytes (descType, platform) give 2; each string, the list and the map add their
        // encoded sizes.
        return 4*6 + 1*2
                + ProtoEncoder.calcMarshallSize(phoneNo)
                + ProtoEncoder.calcMarshallSize(appVersion)
                + ProtoEncoder.calcMarshallSize(deviceModel)
                + ProtoEncoder.calcMarshallSize(osVersion)
                + ProtoEncoder.calcMarshallSize(descInfo)
                + ProtoEncoder.calcMarshallSize(title)
                + ProtoEncoder.calcMarshallSize(picUrl)
                + ProtoEncoder.calcMarshallSize(extraInfo);
    }

    @Override
    public String toString() {
        return "PCS_BugStatReport{uid=" + uid + ",seqId=" + seqId + ",appId=" + appId + ",clientIp=" + clientIp + ",shortId=" + shortId +
                ",phoneNo=" + phoneNo + ",appVersion=" + appVersion + ",deviceModel=" + deviceModel + ",osVersion=" + osVersion + ",timestamp=" + timestamp +
                ",descType=" + descType + ",descInfo=" + descInfo + ",platform=" + platform + ",title=" + title + ",picUrl=" + picUrl + ",extraInfo=" + extraInfo + "}";
    }

    @Override
    public int uri() {
        return 0x3c84;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        // The write order here is the wire order. timestamp and the two bytes sit between strings,
        // so moving any write without mirroring it in unmarshall and size shifts every later
        // field.
        byteBuffer.putInt(uid);
        byteBuffer.putInt(seqId);
        byteBuffer.putInt(appId);
        byteBuffer.putInt(clientIp);
        byteBuffer.putInt(shortId);
        ProtoEncoder.marshall(byteBuffer, phoneNo);
        ProtoEncoder.marshall(byteBuffer, appVersion);
        ProtoEncoder.marshall(byteBuffer, deviceModel);
        ProtoEncoder.marshall(byteBuffer, osVersion);
        byteBuffer.putInt(timestamp);
        byteBuffer.put(descType);
        ProtoEncoder.marshall(byteBuffer, descInfo);
        byteBuffer.put(platform);
        ProtoEncoder.marshall(byteBuffer, title);
        // The collections are written last, and the class argument tells ProtoEncoder the element
        // type.
        ProtoEncoder.marshall(byteBuffer, picUrl, String.class);
        ProtoEncoder.marshall(byteBuffer, extraInfo, String.class);
        return byteBuffer;
    }

    @Override
    public void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
        try {
            uid = byteBuffer.getInt();
            seqId = byteBuffer.getInt();
            appId = byteBuffer.getInt();
            clientIp = byteBuffer.getInt();
            shortId = byteBuffer.getInt();
            phoneNo = ProtoEncoder.unMarshallShortString(byteBuffer);
            appVersion = ProtoEncoder.unMarshallShortString(byteBuffer);
            deviceModel = ProtoEncoder.unMarshallShortString(byteBuffer);
            osVersion = ProtoEncoder.unMarshallShortString(byteBuffer);
            timestamp = byteBuffer.getInt();
            descType = byteBuffer.get();
            descInfo = ProtoEncoder.unMarshallShortString(byteBuffer);
            platform = byteBuffer.get();
            title = ProtoEncoder.unMarshallShortString(byteBuffer);
            ProtoEncoder.unMarshall(byteBuffer, picUrl, String.class);
            ProtoEncoder.unMarshall(byteBuffer, extraInfo, String.class, String.class);
        } catch (BufferUnderflowException e) {
            // An underflow from a truncated buffer is rethrown as InvalidProtocolData, and fields
            // already read keep their new values.
            throw new InvalidProtocolData(e);
        }
    }
}
