/*
 * Builds MapBean instances from a Parcel; createFromParcel and newArray delegate to the typed
 * fromParcel and createArray, and MapBean.CREATOR uses this class.
 */
package sg.bigo.game.game.pass.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class MapBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public MapBean fromParcel(Parcel source) {
        return new MapBean(source);
    }

    public MapBean[] createArray(int size) {
        return new MapBean[size];
    }
}
