/*
 * Parcelable holder for one game invite, passed across processes. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR rebuilds instances through
 * that constructor, so adding or reordering a field means changing both methods alike. toString
 * joins every field for logging.
 */
package sg.bigo.game;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInviteDataBean implements Parcelable {
    public static final String PUSH_DATA = "push_data";
    public static final int HANDLE_TYPE_ONLINE = 0;
    public static final int HANDLE_TYPE_OFFLINE = 1;
    /**
     * Android looks up this public static field named CREATOR by reflection when unparceling, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<GameInviteDataBean> CREATOR =
        new GameInviteDataBeanCreator();
    public int pushId;
    public String title;
    public String msg;
    public String sound;
    public String extra;
    public int pushType;
    public int seqid;
    public long inviteId;
    public int gameType;
    public int bet;
    public int inviter;
    public String nickName;
    public String avatar;
    public int reason;
    public int handleType;

    /**
     * Empty constructor for building an invite field by field.
     */
    public GameInviteDataBean() {
    }

    /**
     * Each value is read with the same type it was written with; e.g. inviteId is the only long,
     * so reading it as an int would shift every later field.
     */
    protected GameInviteDataBean(Parcel in) {
        pushId = in.readInt();
        title = in.readString();
        msg = in.readString();
        sound = in.readString();
        extra = in.readString();
        pushType = in.readInt();
        seqid = in.readInt();
        inviteId = in.readLong();
        gameType = in.readInt();
        bet = in.readInt();
        inviter = in.readInt();
        nickName = in.readString();
        avatar = in.readString();
        reason = in.readInt();
        handleType = in.readInt();
    }

    @Override
    public String toString() {
        return "GameInviteDataBean{" +
            "pushId=" + pushId +
            ", title='" + title + '\'' +
            ", msg='" + msg + '\'' +
            ", sound='" + sound + '\'' +
            ", extra='" + extra + '\'' +
            ", pushType=" + pushType +
            ", seqid=" + seqid +
            ", inviteId=" + inviteId +
            ", gameType=" + gameType +
            ", bet=" + bet +
            ", inviter=" + inviter +
            ", nickName='" + nickName + '\'' +
            ", avatar='" + avatar + '\'' +
            ", reason='" + reason +
            ", handleType=" + handleType +
            "}";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the layout that the Parcel constructor reads back.
        dest.writeInt(pushId);
        dest.writeString(title);
        dest.writeString(msg);
        dest.writeString(sound);
        dest.writeString(extra);
        dest.writeInt(pushType);
        dest.writeInt(seqid);
        dest.writeLong(inviteId);
        dest.writeInt(gameType);
        dest.writeInt(bet);
        dest.writeInt(inviter);
        dest.writeString(nickName);
        dest.writeString(avatar);
        dest.writeInt(reason);
        dest.writeInt(handleType);
    }
}
