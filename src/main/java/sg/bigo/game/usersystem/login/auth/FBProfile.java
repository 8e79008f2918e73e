/*
 * Parcelable carrier of a signed-in user's uid, name, avatar and firstLogin flag. writeToParcel
 * and the Parcel constructor must handle the four fields in the same order, and CREATOR links that
 * constructor to Android's unparcelling.
 */
package sg.bigo.game.usersystem.login.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Facebook profile sent with FETCHED_FB_PROFILE after a sign-in. firstLogin is true when the
 * account was created by this sign-in.
 */
public class FBProfile implements Parcelable {
    public int uid;
    public String name;
    public String avatar;
    public boolean firstLogin;

    public FBProfile() {
    }

    protected FBProfile(Parcel in) {
        uid = in.readInt();
        name = in.readString();
        avatar = in.readString();
        // The flag is stored as one byte; any non-zero byte reads back as true.
        firstLogin = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(name);
        dest.writeString(avatar);
        // true is written as 1 and false as 0, the single byte the constructor reads back.
        dest.writeByte(firstLogin ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FBProfile> CREATOR = new Creator<FBProfile>() {
        @Override
        public FBProfile createFromParcel(Parcel source) {
            return new FBProfile(source);
        }

        @Override
        public FBProfile[] newArray(int size) {
            return new FBProfile[size];
        }
    };
}
