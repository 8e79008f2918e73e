/*
 * Rebuilds DailyReward objects from a Parcel through the protected constructor, reading fields in
 * the order writeToParcel wrote them.
 */
package sg.bigo.game.wallet.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DailyRewardCreator implements Parcelable.Creator<DailyReward> {
    @Override public DailyReward createFromParcel(Parcel source) {
        return new DailyReward(source);
    }

    @Override public DailyReward[] newArray(int size) {
        return new DailyReward[size];
    }
}
