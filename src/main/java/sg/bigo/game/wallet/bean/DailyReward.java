/*
 * Parcelable value describing a claimed daily reward: the game coins and vitality held at claim
 * time plus the amounts granted. CREATOR rebuilds objects through the protected Parcel
 * constructor, by way of DailyRewardCreator.
 */
package sg.bigo.game.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DailyReward implements Parcelable {

    public long currentGameCoin;
    public long gameCoin;
    public long currentVitality;
    public long vitality;

    public DailyReward() {
    }

    @Override public String toString() {
        return "DailyReward{" +
                "currentGameCoin=" + currentGameCoin +
                ", gameCoin=" + gameCoin +
                ", currentVitality=" + currentVitality +
                ", vitality=" + vitality +
                '}';
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The four longs must be read back in exactly this order by DailyReward(Parcel). Reordering
     * one side would swap the field values.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.currentGameCoin);
        dest.writeLong(this.gameCoin);
        dest.writeLong(this.currentVitality);
        dest.writeLong(this.vitality);
    }

    protected DailyReward(Parcel in) {
        this.currentGameCoin = in.readLong();
        this.gameCoin = in.readLong();
        this.currentVitality = in.readLong();
        this.vitality = in.readLong();
    }

    public static final Parcelable.Creator<DailyReward> CREATOR = new DailyRewardCreator();
}
