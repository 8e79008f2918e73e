/*
 * Parcelable.Creator behind GamePassResultBean.CREATOR: the generic createFromParcel and newArray
 * hand off to typed helpers that call the bean's Parcel constructor or allocate a bean array.
 */
package sg.bigo.game.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class GamePassResultBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newBeanArray(size);
    }

    public GamePassResultBean fromParcel(Parcel in) {return new GamePassResultBean(in);}

    public GamePassResultBean[] newBeanArray(int size) {return new GamePassResultBean[size];}
}
