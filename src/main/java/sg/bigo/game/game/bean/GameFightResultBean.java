/*
 * Parcelable record of one player's fight result: uid, name, avatar, gender, coin, rank and a win
 * flag. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * GameFightResultBeanCreator rebuilds instances through that constructor.
 */
package sg.bigo.game.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GameFightResultBean implements Parcelable {

    public int uid;
    public String name;
    public String avatar;
    public int gender;
    public int coin;
    public int rank;
    public boolean winorlose;

    public GameFightResultBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.gender);
        dest.writeInt(this.coin);
        dest.writeInt(this.rank);
        // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.winorlose ? (byte) 1 : 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing either order alone
     * shifts every later value.
     */
    protected GameFightResultBean(Parcel in) {
        this.uid = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.gender = in.readInt();
        this.coin = in.readInt();
        this.rank = in.readInt();
        this.winorlose = in.readByte() != 0;
    }

    public static final Parcelable.Creator<GameFightResultBean> CREATOR = new GameFightResultBeanCreator();
}
