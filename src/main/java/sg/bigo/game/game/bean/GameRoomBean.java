/*
 * Parcelable description of a game room: operation type, level, game id, guide id and a
 * consumeVitality value. GameRoomBeanCreator rebuilds instances through the Parcel constructor,
 * which reads fields in the order writeToParcel writes them.
 */
package sg.bigo.game.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GameRoomBean implements Parcelable {
    public int opType;
    public int level;
    public long gameId;
    public int guideId;
    public int consumeVitality;

    public GameRoomBean() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is opType, level, gameId and guideId; gameId is the only long.
        dest.writeInt(this.opType);
        dest.writeInt(this.level);
        dest.writeLong(this.gameId);
        dest.writeInt(this.guideId);
    }

    /**
     * Reads back in writeToParcel's order; the reader and writer must change together.
     */
    protected GameRoomBean(Parcel in) {
        this.opType = in.readInt();
        this.level = in.readInt();
        this.gameId = in.readLong();
        this.guideId = in.readInt();
    }

    public static final Parcelable.Creator<GameRoomBean> CREATOR = new GameRoomBeanCreator();

    @Override
    public String toString() {
        return "GameRoomBean{" +
                "opType=" + opType +
                ", level=" + level +
                ", gameId=" + gameId +
                ", guideId=" + guideId +
                ", consumeVitality=" + consumeVitality +
                '}';
    }
}
