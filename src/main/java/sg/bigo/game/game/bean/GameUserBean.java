/*
 * Parcelable player profile with uid, name, avatar resource and URL, match and win counts, coin,
 * rank and sex. The boxed count and coin fields may be null and pass through the parcel as values.
 * GameUserBeanCreator rebuilds instances through the Parcel constructor, which must read fields in
 * writeToParcel's order.
 */
package sg.bigo.game.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GameUserBean implements Parcelable {
    public int uid;                // 用户 uid
    public String name;            // 用户名称
    public int avatarResId;              // 用户头像 资源id
    public String avatarUrl;        // 用户头像 Url
    /**
     * Boxed types, so these three fields can be null; they are written with writeValue rather than
     * as primitives.
     */
    public Integer matchNum;       // 参与（参与比赛的次数）
    public Integer winNum;         // 参与（赢的次数）
    public Long coin;              // 金额
    /**
     * Defaults to 2 unless it is set or read from a parcel.
     */
    public int rank = 2;              // 段位
    public short sex;              // 性别

    public GameUserBean() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.name);
        dest.writeInt(this.avatarResId);
        dest.writeString(this.avatarUrl);
        // writeValue records a type tag before each value, so null is preserved and readValue
        // gives back null or the boxed number.
        dest.writeValue(this.matchNum);
        dest.writeValue(this.winNum);
        dest.writeValue(this.coin);
        dest.writeInt(this.rank);
        // The short is widened to int for writing and narrowed back with a cast when read.
        dest.writeInt(this.sex);
    }

    /**
     * Reads in writeToParcel's exact order; each readValue needs a class loader to resolve the
     * tagged type.
     */
    protected GameUserBean(Parcel in) {
        this.uid = in.readInt();
        this.name = in.readString();
        this.avatarResId = in.readInt();
        this.avatarUrl = in.readString();
        this.matchNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.winNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.coin = (Long) in.readValue(Long.class.getClassLoader());
        this.rank = in.readInt();
        this.sex = (short) in.readInt();
    }

    public static final Parcelable.Creator<GameUserBean> CREATOR = new GameUserBeanCreator();
}
