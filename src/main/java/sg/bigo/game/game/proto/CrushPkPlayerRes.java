/*
 * Holds one player's PK result (uid, coins, rank, a win flag and string extras) in two encodings:
 * the ProtoEncoder byte layout used inside PK protocol lists, and an Android Parcel layout. Both
 * write the scalar fields in the same order. The wire form leaves the map to ProtoEncoder, while
 * the parcel form writes a count followed by key/value string pairs.
 */
package sg.bigo.game.game.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class CrushPkPlayerRes implements Parcelable, Marshallable {
    public int uid;
    public int coins;
    public int rank;
    public boolean winorlose;
    public Map<String, String> extra_info = new HashMap<>();

    @Override
    public int size() {
        // Three ints and one flag byte make 13 fixed bytes; an empty extra_info adds only what
        // ProtoEncoder counts for an empty map.
        return 13 + ProtoEncoder.calcMarshallSize(extra_info);
    }

    @Override
    public String toString() {
        return "CrushPkPlayerRes{" +
                "uid=" + uid +
                ",coins=" + coins +
                ",rank=" + rank +
                ",winorlose=" + winorlose +
                ",extra_info=" + extra_info +
                '}';
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(uid);
        out.putInt(coins);
        out.putInt(rank);
        out.put(winorlose ? (byte) 1 : 0);
        ProtoEncoder.marshall(out, extra_info, String.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            uid = in.getInt();
            coins = in.getInt();
            rank = in.getInt();
            // Any non-zero byte reads as true, matching the 1 or 0 that marshall writes.
            winorlose = in.get() == 0 ? false : true;
            ProtoEncoder.unMarshall(in, extra_info, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public static final Creator<CrushPkPlayerRes> CREATOR = new CrushPkPlayerResCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public CrushPkPlayerRes() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeInt(this.coins);
        dest.writeInt(this.rank);
        dest.writeByte(this.winorlose ? (byte) 1 : (byte) 0);
        // The count goes first so the Parcel constructor knows how many key/value pairs to read
        // back.
        dest.writeInt(this.extra_info.size());
        for (Map.Entry<String, String> entry : extra_info.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side corrupts
     * every field after the change. The map is replaced by a new one sized to the stored count.
     */
    protected CrushPkPlayerRes(Parcel in) {
        this.uid = in.readInt();
        this.coins = in.readInt();
        this.rank = in.readInt();
        this.winorlose = in.readByte() != 0;
        int size = in.readInt();
        this.extra_info = new HashMap<>(size);
        for (int i = 0; i < size; i++){
            String key = in.readString();
            String value = in.readString();
            this.extra_info.put(key, value);
        }
    }

}
