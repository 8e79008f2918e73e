/*
 * Parcelable.Creator behind GameRoomBean.CREATOR: createFromParcel and newArray forward to typed
 * helpers that build a bean from a Parcel or allocate a bean array.
 */
package sg.bigo.game.game.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class GameRoomBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newBeanArray(size);
    }

    public GameRoomBean fromParcel(Parcel in) {return new GameRoomBean(in);}

    public GameRoomBean[] newBeanArray(int size) {return new GameRoomBean[size];}
}
