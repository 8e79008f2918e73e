/*
 * Parcelable creator for GameInviteDataBean: createFromParcel and newArray forward to createInvite
 * and newInviteArray, which build one instance from a Parcel or an empty array of the given size.
 */
package sg.bigo.game;

import android.os.Parcel;
import android.os.Parcelable;

final class GameInviteDataBeanCreator implements Parcelable.Creator<GameInviteDataBean> {
    public GameInviteDataBean createInvite(Parcel in) {
        return new GameInviteDataBean(in);
    }

    public GameInviteDataBean[] newInviteArray(int size) {
        return new GameInviteDataBean[size];
    }

    @Override
    public GameInviteDataBean createFromParcel(Parcel source) {
        return createInvite(source);
    }

    @Override
    public GameInviteDataBean[] newArray(int size) {
        return newInviteArray(size);
    }
}
