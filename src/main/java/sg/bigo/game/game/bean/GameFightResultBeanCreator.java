/*
 * Parcelable.Creator behind GameFightResultBean.CREATOR: createFromParcel and newArray forward to
 * typed helpers that call the bean's Parcel constructor or allocate a bean array of the requested
 * size.
 */
package sg.bigo.game.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class GameFightResultBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newBeanArray(size);
    }

    public GameFightResultBean fromParcel(Parcel in) {return new GameFightResultBean(in);}

    public GameFightResultBean[] newBeanArray(int size) {return new GameFightResultBean[size];}
}
