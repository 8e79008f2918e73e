/*
 * Parcelable factory for RankingInfo: rebuilds one entry from a Parcel through its protected
 * constructor, and allocates typed arrays.
 */
package sg.bigo.game.game.pass.map.proto;

import android.os.Parcel;
import android.os.Parcelable;

final class RankingInfoCreator implements Parcelable.Creator {

    @Override
    public RankingInfo createFromParcel(Parcel in) {
        return new RankingInfo(in);
    }

    @Override
    public RankingInfo[] newArray(int size) {
        return new RankingInfo[size];
    }
}
