/*
 * Rebuilds CrushPkPlayerRes objects from a Parcel by calling its Parcel constructor, and allocates
 * typed arrays as Parcelable.Creator requires; both overrides only delegate to the public helpers.
 */
package sg.bigo.game.game.proto;

import android.os.Parcel;
import android.os.Parcelable;

final class CrushPkPlayerResCreator implements Parcelable.Creator<CrushPkPlayerRes> {
    CrushPkPlayerResCreator() {
    }

    @Override
    public CrushPkPlayerRes createFromParcel(Parcel in) {
        return createPlayerRes(in);
    }

    @Override
    public CrushPkPlayerRes[] newArray(int size) {
        return newPlayerResArray(size);
    }

    public CrushPkPlayerRes createPlayerRes(Parcel in) {
        return new CrushPkPlayerRes(in);
    }

    public CrushPkPlayerRes[] newPlayerResArray(int size) {
        return new CrushPkPlayerRes[size];
    }


}
