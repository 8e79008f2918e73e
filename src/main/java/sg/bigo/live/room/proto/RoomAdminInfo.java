/*
 * Describes one room admin as a uid and an online flag. The object is decoded from the wire and
 * moved between Android components through a Parcel. It is decode-only on the wire, because
 * marshall throws. The parcel writer and readFromParcel both use the order uid, then flag.
 */
package sg.bigo.live.room.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.log.Logger;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoMarshallable;

public class RoomAdminInfo implements Parcelable, Serializable, ProtoMarshallable {

    /**
     * These are the values expected in flag, but unmarshall does not check them.
     */
    public static final int FLAG_ADMIN_ONLINE = 1;
    public static final int FLAG_ADMIN_OFFLINE = 0;

    public static final Parcelable.Creator<RoomAdminInfo> CREATOR = new RoomAdminInfoCreator();
    public int uid;
    public int flag;


    public RoomAdminInfo() {
    }

    public void copyFrom(RoomAdminInfo mInfo) {
        uid = mInfo.uid;
        flag = mInfo.flag;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.uid);
        parcel.writeInt(this.flag);
    }

    @Override
    public int size() {
        return 4 + 4;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer byteBuffer) {
        // Any caller that tries to encode an admin entry gets UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
        try {
            uid = byteBuffer.getInt();
            flag = byteBuffer.getInt();
        } catch (BufferUnderflowException e) {
            Logger.error("RoomAdminInfo", "unMarshall RoomAdminInfo fail", e);
            throw new InvalidProtocolData(e);
        } catch (IllegalStateException e) {
            Logger.error("RoomAdminInfo", "unMarshall RoomAdminInfo fail", e);
        }
    }


    /**
     * Builds a fresh instance rather than filling an existing one.
     */
    public static RoomAdminInfo readFromParcel(Parcel parcel) {
        RoomAdminInfo info = new RoomAdminInfo();
        info.uid = parcel.readInt();
        info.flag = parcel.readInt();
        return info;
    }

    @Override
    public String toString() {
        return "RoomAdminInfo{" +
                "uid=" + uid +
                ", flag=" + flag +
                '}';
    }
}
