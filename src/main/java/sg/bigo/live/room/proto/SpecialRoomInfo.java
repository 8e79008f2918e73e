/*
 * Decode-only room summary with a title and subtitle, read from the wire and written to an Android
 * Parcel. RoomInfo.copyFrom takes the shared fields from it. size and marshall throw, so it cannot
 * be encoded to the wire.
 */
package sg.bigo.live.room.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;
import sg.bigo.svcapi.proto.ProtoMarshallable;

public class SpecialRoomInfo implements Parcelable, Serializable, ProtoMarshallable {
    public final static Parcelable.Creator<SpecialRoomInfo> CREATOR = new SpecialRoomInfoCreator();
    public long roomId;
    public int sid;
    public int owner;
    public String roomName;
    public String title;
    public String subTitle;
    public int userCount;
    public int timestamp;
    public byte isLocked;   // 是否锁房间

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel order matches the wire order, with the three strings placed between owner and
        // userCount.
        parcel.writeLong(roomId);
        parcel.writeInt(sid);
        parcel.writeInt(owner);
        parcel.writeString(roomName);
        parcel.writeString(title);
        parcel.writeString(subTitle);
        parcel.writeInt(userCount);
        parcel.writeInt(timestamp);
        parcel.writeByte(isLocked);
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
        try {
            // Each read advances the buffer, so the order (roomId, sid, owner, three strings,
            // userCount, timestamp, isLocked) must match the sender exactly.
            roomId = byteBuffer.getLong();
            sid = byteBuffer.getInt();
            owner = byteBuffer.getInt();
            roomName = ProtoEncoder.unMarshallString(byteBuffer);
            title = ProtoEncoder.unMarshallString(byteBuffer);
            subTitle = ProtoEncoder.unMarshallString(byteBuffer);
            userCount = byteBuffer.getInt();
            timestamp = byteBuffer.getInt();
            isLocked = byteBuffer.get();
        } catch (BufferUnderflowException e) {
            // A truncated buffer becomes InvalidProtocolData, and fields decoded before the cut
            // keep their new values.
            throw new InvalidProtocolData(e);
        }
    }
}
