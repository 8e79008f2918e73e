/*
 * Holds the fields of a game invitation push and lets it travel inside Intents or Bundles as a
 * Parcelable. writeToParcel and the Parcel constructor must list the fields in the same order and
 * with the same types, because a Parcel carries no field names. CREATOR hands reconstruction to
 * GameInviteDataBeanCreator, which calls that constructor.
 */
package sg.bigo.game.push;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInviteDataBean implements Parcelable {
    public static final String PUSH_DATA = "push_data";

    public int pushId;
    public String title;
    public String msg;
    public String sound;
    public String extra;
    public int pushType;
    public int seqid;
    public long inviteId;
    // 游戏类型
    public int gameType;
    // 赌注
    public int bet;
    // 邀请方id
    public int inviter;
    // 邀请方昵称
    public String nickName;
    // 邀请方头像
    public String avatar;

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
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the read order in the Parcel constructor. A new field must be
        // inserted at the same position in both, or every later value is read from the wrong
        // offset.
        dest.writeInt(this.pushId);
        dest.writeString(this.title);
        dest.writeString(this.msg);
        dest.writeString(this.sound);
        dest.writeString(this.extra);
        dest.writeInt(this.pushType);
        dest.writeInt(this.seqid);
        // inviteId is the only long, so it is written with writeLong and must be read back with
        // readLong.
        dest.writeLong(this.inviteId);

        dest.writeInt(this.gameType);
        dest.writeInt(this.bet);
        dest.writeInt(this.inviter);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
    }

    public GameInviteDataBean() {
    }

    /**
     * Protected, so the creator in this package can call it. It reads the fields in exactly the
     * order writeToParcel wrote them.
     */
    protected GameInviteDataBean(Parcel in) {
        this.pushId = in.readInt();
        this.title = in.readString();
        this.msg = in.readString();
        this.sound = in.readString();
        this.extra = in.readString();
        this.pushType = in.readInt();
        this.seqid = in.readInt();
        this.inviteId = in.readLong();

        this.gameType = in.readInt();
        this.bet = in.readInt();
        this.inviter = in.readInt();
        this.nickName = in.readString();
        this.avatar = in.readString();
    }

    public static final Creator<GameInviteDataBean> CREATOR = new GameInviteDataBeanCreator();
}
