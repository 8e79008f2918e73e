/*
 * Carries a level's id, unlock flag and score, and can be written to an Android Parcel and rebuilt
 * from one through LevelScoreBeanCreator.
 */
package sg.bigo.game.game.pass.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelScoreBean implements Parcelable {

    public int mId; // 当前关卡序号
    public boolean isOpen; // 是否打开/解锁
    public long mScore; // 关卡对应分数

    /**
     * Only the id is set, so isOpen starts false and mScore starts at 0.
     */
    public LevelScoreBean(int id) {
        this.mId = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of id, score and flag must match the Parcel constructor, which reads
        // them in that same order.
        dest.writeInt(this.mId);
        dest.writeLong(this.mScore);
        // The flag is stored as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
    }

    protected LevelScoreBean(Parcel in) {
        this.mId = in.readInt();
        this.mScore = in.readLong();
        this.isOpen = in.readByte() != 0;
    }

    public static final Creator<LevelScoreBean> CREATOR = new LevelScoreBeanCreator();

    @Override
    public String toString() {
        return "LevelScoreBean{" +
                "mId=" + mId +
                ", mScore=" + mScore +
                ", isOpen=" + isOpen +
                '}';
    }
}
