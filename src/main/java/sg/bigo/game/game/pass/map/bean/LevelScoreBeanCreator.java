/*
 * Builds LevelScoreBean instances from a Parcel; the untyped interface methods only delegate to
 * the typed fromParcel and createArray, which do the work.
 */
package sg.bigo.game.game.pass.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class LevelScoreBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public LevelScoreBean fromParcel(Parcel source) {
        return new LevelScoreBean(source);
    }

    public LevelScoreBean[] createArray(int size) {
        return new LevelScoreBean[size];
    }
}
