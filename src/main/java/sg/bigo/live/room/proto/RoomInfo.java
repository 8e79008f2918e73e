/*
 * Room summary decoded from the wire and carried across Android Parcels. It holds id, sid, owner,
 * name, user count, timestamp, lock byte, public id, control flag, topic and a string map of extra
 * attributes. Wire encoding is unsupported, since size and marshall both throw. writeToParcel and
 * readFromParcel must list the fields in the same order and types. copyFrom lets one instance be
 * refreshed from another RoomInfo or from a SpecialRoomInfo.
 */
package sg.bigo.live.room.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.log.Logger;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;
import sg.bigo.svcapi.proto.ProtoMarshallable;

public class RoomInfo implements Parcelable, Serializable, ProtoMarshallable {

    /*
     * 普通房间
     */
    public final static int ROOM_TYPE_NORAML = 0x00;
    public final static int ROOM_TYPE_THEME = 0x08;
    public final static int ROOM_TYPE_HOUR = 0x09;
    public final static int ROOM_TYPE_HOUR_URL = 0x0a;
    public final static int ROOM_TYPE_BANNER = 0xB;
    public final static int ROOM_TYPE_MULTI = 0xC;
    /** 1v1随机匹配 */
    public final static int ROOM_TYPE_1V1_RANDOM_MATCH = 0xD;
    public final static int ROOM_TYPE_1V1_RANDOM_MATCH_URL = 0xE;
    /** 多人房间 */
    public final static int ROOM_TYPE_MULTI_LIVE_ROOM = 0x13;
    public final static int ROOM_TYPE_MULTI_VIDEO_LIVE_ROOM = 0x12;
    public final static int ROOMTYPE_SECRTE_ROOM = 0x0F;
    public final static int ROOMTYPE_MULTI_SECRTE_ROOM = 0x10;
    
    
    public static final Parcelable.Creator<RoomInfo> CREATOR = new RoomInfoCreator();

    public long roomId;     // u64: 房间号
    public int sid;         // u32
    public int ownerUid; // u32：房主ID
    public String roomName = "";  // string 房间名称
    public int userCount;   // u32：用户数目
    public int timeStamp;   //u32:时间戳
    public byte isLocked;   // 是否锁房间
    public int publicId;    //u32
    public int roomFlag;    // u16: 房间控制标识
    public String roomTopic; // string
    /**
     * Starts empty and non-null. unmarshall passes this same map to be filled, while
     * readFromParcel replaces it.
     */
    public Map<String, String> reserve = new HashMap<String, String>();

    public RoomInfo() {
    }

    public void copyFrom(RoomInfo mInfo) {
        roomId = mInfo.roomId;
        sid = mInfo.sid;
        ownerUid = mInfo.ownerUid;
        roomName = mInfo.roomName;
        userCount = mInfo.userCount;
        timeStamp = mInfo.timeStamp;
        isLocked = mInfo.isLocked;
        publicId = mInfo.publicId;
        roomFlag = mInfo.roomFlag;
        roomTopic = mInfo.roomTopic;
        // The map reference is shared, not copied, so later edits to either instance's reserve
        // show up in both.
        reserve = mInfo.reserve;
    }

    /**
     * Fills only the fields the two types have in common. publicId, roomFlag, roomTopic and
     * reserve keep their old values, and the special room's title and subTitle are dropped.
     */
    public void copyFrom(SpecialRoomInfo cInfo) {
        roomId = cInfo.roomId;
        sid = cInfo.sid;
        ownerUid = cInfo.owner;
        roomName = cInfo.roomName;
        userCount = cInfo.userCount;
        timeStamp = cInfo.timestamp;
        isLocked = cInfo.isLocked;
    }


    /* (non-Javadoc)
       * @see android.os.Parcelable#describeContents()
       */
    @Override
    public int describeContents() {
        return 0;
    }

    /*
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel parcel, int arg1) {
        parcel.writeLong(this.roomId);
        parcel.writeInt(this.sid);
        parcel.writeInt(this.ownerUid);
        parcel.writeString(this.roomName);
        parcel.writeInt(this.userCount);
        parcel.writeInt(this.timeStamp);
        parcel.writeByte(this.isLocked);
        parcel.writeInt(this.publicId);
        // roomFlag goes into the parcel as a full int, while the wire carries it as a 16-bit
        // value.
        parcel.writeInt(this.roomFlag);
        parcel.writeString(this.roomTopic);
        parcel.writeMap(this.reserve);
    }

    @Override
    public int size() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
        // Each read advances the buffer, so one wrong width here would shift every later field.
        try {
            roomId = byteBuffer.getLong();
            sid = byteBuffer.getInt();
            ownerUid = byteBuffer.getInt();
            roomName = ProtoEncoder.unMarshallString(byteBuffer);
            userCount = byteBuffer.getInt();
            timeStamp = byteBuffer.getInt();
            isLocked = byteBuffer.get();
            publicId = byteBuffer.getInt();
            // The 16-bit value is sign-extended into the int: a wire value of 0xFFFF becomes -1,
            // and 0x8000 becomes -32768.
            roomFlag = byteBuffer.getShort();
            roomTopic = ProtoEncoder.unMarshallString(byteBuffer);
            ProtoEncoder.unMarshallMap(byteBuffer, reserve, String.class, String.class);
        } catch (BufferUnderflowException e) {
            Logger.error("RoomInfo", "unMarshall roomInfo fail", e);
            throw new InvalidProtocolData(e);
        } catch (IllegalStateException e) {
            Logger.error("RoomInfo", "unMarshall roomInfo fail", e);
        }
    }

    /**
     * Static factory that reads back what writeToParcel wrote, in the same order and with the same
     * types.
     */
    public static RoomInfo readFromParcel(Parcel parcel) {
        RoomInfo info = new RoomInfo();
        info.roomId = parcel.readLong();
        info.sid = parcel.readInt();
        info.ownerUid = parcel.readInt();
        info.roomName = parcel.readString();
        info.userCount = parcel.readInt();
        info.timeStamp = parcel.readInt();
        info.isLocked = parcel.readByte();
        info.publicId = parcel.readInt();
        info.roomFlag = parcel.readInt();
        info.roomTopic = parcel.readString();
        // readHashMap yields a new map that replaces the default empty one.
        info.reserve = parcel.readHashMap(HashMap.class.getClassLoader());
        return info;
    }

    @Override
    public String toString() {
        return "roomId(" + roomId + ")" +
                " sid(" + ((long) sid & 0xFFFFFFFFL) + ")" +
                " timeStamp(" + timeStamp + ")" +
                " uid(" + ((long) ownerUid & 0xFFFFFFFFL) + ")" +
                " roomName(" + roomName + ")" +
                " userCount(" + userCount + ")" +
                " isLocked(" +isLocked + ")" +
                " roomTopic(" + roomTopic + ")" +
                " userAttr:" + reserve;
    }
}
