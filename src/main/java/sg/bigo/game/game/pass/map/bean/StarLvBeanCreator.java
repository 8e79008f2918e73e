/*
 * Builds StarLvBean instances from a Parcel; the untyped Parcelable.Creator methods forward to the
 * typed fromParcel and createArray, and StarLvBean.CREATOR uses this class.
 */
package sg.bigo.game.game.pass.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class StarLvBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public StarLvBean fromParcel(Parcel source) {
        return new StarLvBean(source);
    }

    public StarLvBean[] createArray(int size) {
        return new StarLvBean[size];
    }
}
