/*
 * Rebuilds LevelGuideBean instances from a Parcel through the bean's protected Parcel constructor,
 * and allocates typed arrays; the overrides only forward to the public helpers.
 */
package sg.bigo.game.game.proto.levelguide;

import android.os.Parcel;
import android.os.Parcelable;

final class LevelGuideBeanCreator implements Parcelable.Creator<LevelGuideBean> {
    LevelGuideBeanCreator() {
    }

    @Override
    public LevelGuideBean createFromParcel(Parcel in) {
        return createBean(in);
    }

    @Override
    public LevelGuideBean[] newArray(int size) {
        return newBeanArray(size);
    }

    public LevelGuideBean createBean(Parcel in) {
        return new LevelGuideBean(in);
    }

    public LevelGuideBean[] newBeanArray(int size) {
        return new LevelGuideBean[size];
    }


}
