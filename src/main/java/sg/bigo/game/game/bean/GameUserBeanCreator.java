/*
 * Parcelable.Creator behind GameUserBean.CREATOR: createFromParcel and newArray delegate to typed
 * helpers that call the bean's Parcel constructor or allocate a bean array.
 */
package sg.bigo.game.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class GameUserBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newBeanArray(size);
    }

    public GameUserBean fromParcel(Parcel in) {return new GameUserBean(in);}

    public GameUserBean[] newBeanArray(int size) {return new GameUserBean[size];}
}
