/*
 * One level guide entry that serves two encodings: the binary ByteBuffer protocol for the network,
 * and an Android Parcel for passing between components. The two descriptions are held as
 * LocalizedString wrappers. Only their original text is encoded, while the getters hand out the
 * localized form, or an empty string when unset. The two encodings order fields differently: the
 * wire interleaves each description after its image, and the Parcel writes both descriptions after
 * guidanceImgType. Each pair of read and write methods must therefore be changed together.
 */
package sg.bigo.game.game.proto.levelguide;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.game.utils.LocalizedString;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.Marshallable;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class LevelGuideBean implements Parcelable, Marshallable {
    private static final String TAG = "LevelGuideBean";
    /**
     * Candidate values for guidanceImgType.
     */
    public static final int TYPE_SVGA = 1;
    public static final int TYPE_JPJ = 2;
    public static final int TYPE_PNG = 3;
    public static final Parcelable.Creator<LevelGuideBean> CREATOR;
    public int guideId;
    public String title;
    public String indexImg;
    /**
     * Set through setIndexDescription or by unmarshall; it stays null on a bean built with the
     * no-arg constructor.
     */
    private LocalizedString indexDescription;
    public String guidanceImg;
    private LocalizedString guidanceDescription;
    public int guidanceImgType;

    public Map<String, String> extraInfo = new HashMap<>();

    /**
     * Part of neither encoding, so it reads false again after a Parcel or wire round trip.
     */
    public boolean isGuidanceImgLocal = false;

    public LevelGuideBean() {
    }

    /**
     * Reads guideId, title, indexImg, guidanceImg, guidanceImgType, the two descriptions and then
     * the map, the exact order writeToParcel uses.
     */
    protected LevelGuideBean(Parcel in) {
        this.guideId = in.readInt();
        this.title = in.readString();
        this.indexImg = in.readString();
        this.guidanceImg = in.readString();
        this.guidanceImgType = in.readInt();
        setIndexDescription(in.readString());
        setGuidanceDescription(in.readString());
        // Replaces the map that the field initializer created with the one read from the Parcel.
        this.extraInfo = in.readHashMap(HashMap.class.getClassLoader());
    }

    public void setIndexDescription(String language) {
        this.indexDescription = new LocalizedString(language);
    }

    public void setGuidanceDescription(String language) {
        this.guidanceDescription = new LocalizedString(language);
    }

    /**
     * Null-safe: returns an empty string until a description has been set.
     */
    public String getIndexDescription() {
        return this.indexDescription == null ? "" : this.indexDescription.getLocalized();
    }

    public String getGuidanceDescription() {
        return this.guidanceDescription == null ? "" : this.guidanceDescription.getLocalized();
    }

    /**
     * Returns the raw text passed to LocalizedString, or null, rather than the empty string that
     * getIndexDescription gives.
     */
    public String getIndexDescriptionOriginal() {
        return this.indexDescription != null ? this.indexDescription.getOriginal() : null;
    }

    public String getGuidanceDescriptionOriginal() {
        return this.guidanceDescription != null ? this.guidanceDescription.getOriginal() : null;
    }

    public int size() {
        // The 8 fixed bytes are guideId and guidanceImgType. This call dereferences both
        // descriptions, so they must be set, by the setters or by unmarshall, before size or
        // marshall is called.
        return 8 + ProtoEncoder.calcMarshallSize(this.title) + ProtoEncoder.calcMarshallSize(this.indexImg) + ProtoEncoder.calcMarshallSize(this.indexDescription.getOriginal()) + ProtoEncoder.calcMarshallSize(this.guidanceImg) + ProtoEncoder.calcMarshallSize(this.guidanceDescription.getOriginal()) + ProtoEncoder.calcMarshallSize(this.extraInfo);
    }

    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(this.guideId);
        ProtoEncoder.marshall(out, this.title);
        ProtoEncoder.marshall(out, this.indexImg);
        // Sends the original description text, not the localized one.
        ProtoEncoder.marshall(out, this.indexDescription.getOriginal());
        ProtoEncoder.marshall(out, this.guidanceImg);
        ProtoEncoder.marshall(out, this.guidanceDescription.getOriginal());
        out.putInt(this.guidanceImgType);
        ProtoEncoder.marshall(out, this.extraInfo, String.class);
        return out;
    }

    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            this.guideId = in.getInt();
            // Strings are read with the short-string decoder from ProtoEncoder, and must line up
            // with how marshall writes them.
            this.title = ProtoEncoder.unMarshallShortString(in);
            this.indexImg = ProtoEncoder.unMarshallShortString(in);
            this.indexDescription = new LocalizedString(ProtoEncoder.unMarshallShortString(in));
            this.guidanceImg = ProtoEncoder.unMarshallShortString(in);
            this.guidanceDescription = new LocalizedString(ProtoEncoder.unMarshallShortString(in));
            this.guidanceImgType = in.getInt();
            // Decodes into the map already held in extraInfo, so a Parcel-built bean uses the map
            // read from the Parcel.
            ProtoEncoder.unMarshall(in, this.extraInfo, String.class, String.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    public String toString() {
        return "LevelGuideBean{guideId=" + this.guideId + ", title='" + this.title + '\'' + ", indexImg='" + this.indexImg + '\'' + ", indexDescription='" + this.indexDescription + '\'' + ", guidanceImg='" + this.guidanceImg + '\'' + ", guidanceDescription='" + this.guidanceDescription + '\'' + ", guidanceImgType=" + this.guidanceImgType + "',extraInfo=" + this.extraInfo + '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.guideId);
        dest.writeString(this.title);
        dest.writeString(this.indexImg);
        dest.writeString(this.guidanceImg);
        dest.writeInt(this.guidanceImgType);
        // Writes "" for an unset description, so after a Parcel round trip the constructor wraps
        // "" in a LocalizedString and the field is no longer null.
        dest.writeString(this.indexDescription == null ? "" : this.indexDescription.getOriginal());
        dest.writeString(this.guidanceDescription == null ? "" : this.guidanceDescription.getOriginal());
        dest.writeMap(this.extraInfo);
    }

    static {
        // Android looks up this public static CREATOR field to rebuild beans from a Parcel.
        CREATOR = new LevelGuideBeanCreator();
    }
}
