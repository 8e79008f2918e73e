/*
 * Holds one user's profile and carries it two ways: as a wire message through marshall/unmarshall
 * with the ProtoEncoder helpers, and between Android components through writeToParcel and the
 * Parcel constructor. Both pairs keep one field order: uid, name, avatar, sex, shortid, status,
 * then the string map. Each reader has to consume fields exactly in its writer's order. size() has
 * to agree with what marshall writes, since it reports the encoded length of the message.
 */
package sg.bigo.game.usersystem.info.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;
import sg.bigo.svcapi.proto.ProtoEncoder;

/**
 * A user's profile as the server sends it: name, avatar url, sex, the short id shown on the
 * profile page, the review status and free-form extra values.
 */
public class UserExtraInfo implements Parcelable, Marshallable {

    /** status value the server sets when the avatar was rejected by review. */
    public static final int STATUS_AVATAR_BANNED = 1;

    public int uid;
    public String name;
    public String avatar;
    /**
     * Starts at -1 and stays so until set by a caller or read from a message or parcel.
     */
    public int sex = -1;
    public int shortid;
    public int status;
    /**
     * Starts as an empty map so marshall, size and writeToParcel never meet null here; unmarshall
     * hands this same map to ProtoEncoder to fill, while the Parcel constructor replaces it with a
     * new one.
     */
    public Map<String, String> extra_info = new HashMap<>();

    public UserExtraInfo() {
    }

    public boolean isAvatarBanned() {
        return status == STATUS_AVATAR_BANNED;
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(uid);
        ProtoEncoder.marshall(out, name);
        ProtoEncoder.marshall(out, avatar);
        out.putInt(sex);
        out.putInt(shortid);
        out.putInt(status);
        ProtoEncoder.marshall(out, extra_info, String.class);
        return out;
    }

    @Override
    public int size() {
        // 16 is the four fixed ints (uid, sex, shortid, status) at 4 bytes each; the two strings
        // and the map add their encoded lengths as ProtoEncoder computes them.
        return 16 + ProtoEncoder.calcMarshallSize(name) + ProtoEncoder.calcMarshallSize(avatar)
                + ProtoEncoder.calcMarshallSize(extra_info);
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            uid = in.getInt();
            // name and avatar are read with the short-string reader, in the same slots where
            // marshall wrote them.
            name = ProtoEncoder.unMarshallShortString(in);
            avatar = ProtoEncoder.unMarshallShortString(in);
            sex = in.getInt();
            shortid = in.getInt();
            status = in.getInt();
            // The map is read last, as marshall writes it last; keys and values are both read as
            // String.
            ProtoEncoder.unMarshall(in, extra_info, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "UserExtraInfo{uid=" + uid + ",name=" + name + ",avatar=" + avatar + ",sex=" + sex
                + ",shortid=" + shortid + ",status=" + status + ",extra_info=" + extra_info + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeInt(sex);
        dest.writeInt(shortid);
        dest.writeInt(status);
        // The entry count goes first so the Parcel constructor knows how many key/value pairs
        // follow; each pair is written key then value.
        dest.writeInt(extra_info.size());
        for (Map.Entry<String, String> entry : extra_info.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    protected UserExtraInfo(Parcel in) {
        uid = in.readInt();
        name = in.readString();
        avatar = in.readString();
        sex = in.readInt();
        shortid = in.readInt();
        status = in.readInt();
        int size = in.readInt();
        // The map is presized from the count read; a count of 0 gives an empty map and an empty
        // loop.
        extra_info = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            // The key is read into its own variable so it comes off the parcel before its value,
            // the order writeToParcel used.
            String key = in.readString();
            extra_info.put(key, in.readString());
        }
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild objects from a parcel;
     * createFromParcel goes through the protected Parcel constructor.
     */
    public static final Creator<UserExtraInfo> CREATOR = new Creator<UserExtraInfo>() {
        @Override
        public UserExtraInfo createFromParcel(Parcel source) {
            return new UserExtraInfo(source);
        }

        @Override
        public UserExtraInfo[] newArray(int size) {
            return new UserExtraInfo[size];
        }
    };
}
