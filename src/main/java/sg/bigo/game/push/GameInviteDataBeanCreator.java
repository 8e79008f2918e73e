/*
 * Rebuilds GameInviteDataBean objects from a Parcel through the bean's Parcel constructor, and
 * allocates typed arrays for Parcelable unmarshalling.
 */
package sg.bigo.game.push;

import android.os.Parcel;
import android.os.Parcelable;

final class GameInviteDataBeanCreator implements Parcelable.Creator<GameInviteDataBean> {
    @Override
    public GameInviteDataBean createFromParcel(Parcel source) {
        return new GameInviteDataBean(source);
    }

    @Override
    public GameInviteDataBean[] newArray(int size) {
        return new GameInviteDataBean[size];
    }
}
