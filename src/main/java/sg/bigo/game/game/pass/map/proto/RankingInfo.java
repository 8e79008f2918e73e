/*
 * A ranked player entry (uid, score, ranking and a string-to-string extras map) that can travel
 * over the wire and between Android components. The wire form writes uid, score, ranking, then
 * extras. The Parcel form writes the same three numbers, then the extras count, then alternating
 * key and value strings. Each form has its own writer and reader, so a field change must touch all
 * four methods plus size().
 */
package sg.bigo.game.game.pass.map.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class RankingInfo implements Parcelable, Marshallable {

    public long uid;
    public long score;
    public int ranking;
    public Map<String, String> extras = new HashMap();

    public static String KEY_MAP_GOLD = "gold";

    public RankingInfo() {
    }

    protected RankingInfo(Parcel in) {
        uid = in.readLong();
        score = in.readLong();
        ranking = in.readInt();
        // Reads back the count written by writeToParcel, then exactly that many key/value pairs,
        // into a map presized to that count.
        int size = in.readInt();
        extras = new HashMap(size);
        for (int i = 0; i < size; i++ ) {
            String key = in.readString();
            String value = in.readString();
            extras.put(key, value);
        }
    }

    public static final Creator<RankingInfo> CREATOR = new RankingInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(uid);
        parcel.writeLong(score);
        parcel.writeInt(ranking);
        parcel.writeInt(extras.size());
        // HashMap iteration order is not fixed, so pairs may be written in any order; reading them
        // back rebuilds the same map either way.
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
    }

    @Override
    public int size() {
        // The fixed part is two 8-byte longs and one 4-byte int, 20 bytes before the extras map.
        return 8 + 8 + 4 + ProtoEncoder.calcMarshallSize(extras);
    }

    @Override
    public String toString() {
        return "RankingInfo{" + "uid=" + uid + ",score=" + score + ",ranking=" + ranking + ",extras=" + extras + '}';
    }

    @Override
    public ByteBuffer marshall (ByteBuffer out) {
        out.putLong(uid);
        out.putLong(score);
        out.putInt(ranking);
        ProtoEncoder.marshall(out, extras, String.class);
        return out;
    }

    @Override
    public void unmarshall (ByteBuffer in) throws InvalidProtocolData {
        try {
            uid = in.getLong();
            score = in.getLong();
            ranking = in.getInt();
            ProtoEncoder.unMarshall(in, extras, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }
}
