/*
 * Holds one room session's state: ids of room, owner, broadcaster and self, room-mode and feature
 * flags, plus two state machines, roomState for login progress and mediaState for the media link.
 * init loads a SessionConfig and hands out a new instance id, the login callbacks advance
 * roomState toward ST_IN_ROOM and stamp timings into loginStat before notifying the stat
 * reporters, and reset returns fields to defaults. init, reset and the state-transition methods
 * share one lock on the class object, while the plain setters write without it. A subset of the
 * fields is carried through a Parcel.
 */
package sg.bigo.live.room;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.yy.sdk.media.MediaSdk;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import sg.bigo.common.AppInfo;
import sg.bigo.live.room.data.LoginStat;
import sg.bigo.live.room.data.SessionConfig;
import sg.bigo.live.room.data.UserInfo;
import sg.bigo.live.room.stat.LoginStatReporter;
import sg.bigo.live.room.stat.MediaStatReporter;
import sg.bigo.live.room.stat.RoomStatReporter;
import sg.bigo.log.Logger;

public class SessionState extends RoomSessionBase implements Parcelable {

    public static final Creator<SessionState> CREATOR = new SessionStateCreator();
    /**
     * mediaState values, numbered 10 to 13 so they never coincide with the roomState values 0 to
     * 5; a new or reset session holds MEDIA_ST_DISCONNECTED.
     */
    public static final int MEDIA_ST_CONNECTING = 11;

    public static final int MEDIA_ST_DISCONNECTED = 10;
    public static final int MEDIA_ST_ESTABLISHED = 12;
    public static final int MEDIA_ST_RECONNECTING = 13;
    /**
     * roomState values: ST_END is the idle default, and ST_IN_ROOM is reached only after both
     * session and media logins, in either order, via ST_SESSION_ONLY or ST_MEDIA_ONLY.
     */
    public static final int ST_END = 0;
    public static final int ST_IN_ROOM = 4;
    public static final int ST_JOINING = 1;
    public static final int ST_MEDIA_ONLY = 2;

    public static final int ST_PREPARE = 5;

    public static final int ST_SESSION_ONLY = 3;

    public static final String TAG = "SessionState";

    /**
     * Shared by all instances, so each init yields a number higher than any earlier init in the
     * process; the first init returns 1.
     */
    private static final AtomicInteger sInstanceIdGen = new AtomicInteger(0);
    private boolean isLockRoomLive;

    private int liveBroadcasterUid;
    private volatile int mAudioQuality;
    private int mEnterRoomType;

    /**
     * Zero after construction or reset, so a zero here means init has not run since; a parceled
     * copy carries the sender's value.
     */
    private int mInstanceId;
    private boolean mIsAudioMuted;
    private boolean mIsForeground;
    private boolean mIsFriendSwitchOn;
    private boolean mIsHQRoom;
    private boolean mIsLiveBroadcasterAbsent;
    private boolean mIsManager;
    private boolean mIsResumePcMicLink;
    private boolean mIsSpecialRoom;
    private boolean mIsTextForbid;
    private boolean mIsUserMicLinkRoom;
    private boolean mIsVoiceRoom;
    /**
     * The volatile fields are read and written without the class lock, so volatile is what makes a
     * write from one thread visible to readers on others.
     */
    private volatile int mLiveRoomGameId;
    private volatile int mLiveRoomGameMinAppVersion;

    private volatile int mMultiRoomType;

    private volatile int mMusicId;

    private volatile int mPlayStatus;

    private byte mSSrcId;

    private long mSessionId;
    private String minClientVersion;

    private boolean mIsLiveBroadcastEnded;
    private boolean mIsLiveBroadcasterInRoom;
    private UserInfo mLiveBroadcasterUserInfo;
    private int ownerUid;
    private int roomMode;
    public LoginStat loginStat;
    private int mediaState;
    /**
     * An AtomicLong so roomId() and sid() can read it without taking the class lock while init or
     * reset writes it.
     */
    private AtomicLong roomId;
    private String secretKey;
    private int selfUid;
    private int roomState;

    private int roomType;

    /**
     * Defaults match reset: idle room state, disconnected media, room id 0, and the broadcaster
     * counted as in the room until told otherwise.
     */
    public SessionState() {
        this.roomState = 0;
        this.mediaState = 10;
        this.roomId = new AtomicLong(0);

        this.mIsLiveBroadcasterInRoom = true;
        this.mIsLiveBroadcastEnded = false;
        this.mLiveBroadcasterUserInfo = new UserInfo();

        this.loginStat = new LoginStat();
    }

    /**
     * The same defaults are set here because readFromParcel covers only part of the fields; the
     * rest, such as loginStat and the broadcaster user info, keep these initial values in the
     * copy.
     */
    protected SessionState(Parcel in) {
        this.roomState = 0;
        this.mediaState = 10;
        this.roomId = new AtomicLong(0);

        this.mIsLiveBroadcasterInRoom = true;
        this.mIsLiveBroadcastEnded = false;
        this.mLiveBroadcasterUserInfo = new UserInfo();

        this.loginStat = new LoginStat();
        readFromParcel(in);
    }

    /**
     * The read order must match writeToParcel field for field, since Parcel values are positional;
     * adding a field means adding it at the same position in both methods. Booleans travel as one
     * byte, with any non-zero byte read as true.
     */
    public void readFromParcel(Parcel source) {
        this.mInstanceId = source.readInt();
        this.roomState = source.readInt();
        this.mediaState = source.readInt();
        this.roomId.set(source.readLong());
        this.ownerUid = source.readInt();
        this.liveBroadcasterUid = source.readInt();
        this.selfUid = source.readInt();
        this.mIsLiveBroadcasterAbsent = source.readByte() != (byte) 0;
        this.mIsTextForbid = source.readByte() != (byte) 0;
        this.mIsForeground = source.readByte() != (byte) 0;
        this.roomMode = source.readInt();
        this.minClientVersion = source.readString();
        this.mIsManager = source.readByte() != (byte) 0;
        this.secretKey = source.readString();
        this.isLockRoomLive = source.readByte() != (byte) 0;
        this.mIsResumePcMicLink = source.readByte() != (byte) 0;
        this.mSessionId = source.readLong();
        this.mIsAudioMuted = source.readByte() != (byte) 0;
        this.mMultiRoomType = source.readInt();
        this.mLiveRoomGameId = source.readInt();
        this.mLiveRoomGameMinAppVersion = source.readInt();
        this.mIsSpecialRoom = source.readByte() != (byte) 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields written here are only those restored by readFromParcel; voice room, mic-link,
        // ssrc, friend switch, music, audio quality, enter type, room type and HQ flags are not
        // written and arrive as defaults.
        dest.writeInt(this.mInstanceId);
        dest.writeInt(this.roomState);
        dest.writeInt(this.mediaState);
        dest.writeLong(this.roomId.get());
        dest.writeInt(this.ownerUid);
        dest.writeInt(this.liveBroadcasterUid);
        dest.writeInt(this.selfUid);
        dest.writeByte((byte) (this.mIsLiveBroadcasterAbsent ? 1 : 0));
        dest.writeByte((byte) (this.mIsTextForbid ? 1 : 0));
        dest.writeByte((byte) (this.mIsForeground ? 1 : 0));
        dest.writeInt(this.roomMode);
        dest.writeString(this.minClientVersion);
        dest.writeByte((byte) (this.mIsManager ? 1 : 0));
        dest.writeString(this.secretKey);
        dest.writeByte((byte) (this.isLockRoomLive ? 1 : 0));
        dest.writeByte((byte) (this.mIsResumePcMicLink ? 1 : 0));
        dest.writeLong(this.mSessionId);
        dest.writeByte((byte) (this.mIsAudioMuted ? 1 : 0));
        dest.writeInt(this.mMultiRoomType);
        dest.writeInt(this.mLiveRoomGameId);
        dest.writeInt(this.mLiveRoomGameMinAppVersion);
        dest.writeByte((byte) (this.mIsSpecialRoom ? 1 : 0));
    }

    @Override
    public int instanceId() {
        return this.mInstanceId;
    }

    /**
     * Overwrites the identity and per-room flags from the config and returns the new instance id.
     * It leaves loginStat, the session id, roomType, the HQ flag and the broadcaster user info
     * untouched, so reset must run first if those are to start clean.
     */
    public int init(SessionConfig config) {
        synchronized (SessionState.class) {
            // Logged before the assignment below, so this shows the previous room id, not the one
            // from the config.
            Logger.info("SessionState" + Config.LOG_SUFFIX, "[session]init,id:" + this.roomId);
            this.roomId.set(config.getRoomId());
            this.ownerUid = config.getOwnerUid();
            this.liveBroadcasterUid = config.getLiveBroadcasterUid();
            this.selfUid = config.getSelfUid();
            this.roomState = config.getRoomState();

            this.mIsLiveBroadcasterAbsent = false;
            this.mIsLiveBroadcasterInRoom = true;
            this.mIsLiveBroadcastEnded = false;
            this.mIsTextForbid = false;
            this.mIsForeground = config.isForeground();
            this.secretKey = config.getSecretKey();
            this.isLockRoomLive = config.isLockRoom();

            this.mediaState = 10;
            // Multi-room wins over phone-game when the config reports both: a config with both
            // true yields roomMode 3; neither true leaves 0.
            this.roomMode = 0;
            if (config.isMultiRoom()) {
                this.roomMode = 3;
            } else if (config.isPhoneGameRoom()) {
                this.roomMode = 2;
            }
            this.minClientVersion = null;
            // The incremented value is stored and returned, so callers can later compare it with
            // instanceId() to tell whether the session was re-initialised in between.
            this.mInstanceId = sInstanceIdGen.incrementAndGet();
            this.mIsManager = false;
            this.mIsVoiceRoom = config.isVoiceRoom();
            this.mIsUserMicLinkRoom = false;
            this.mIsResumePcMicLink = false;
            this.mIsAudioMuted = false;
            this.mSSrcId = config.getSSrcId();
            this.mIsFriendSwitchOn = config.isFriendSwitchOn();

            this.mMultiRoomType = config.getMultiRoomType();

            this.mMusicId = 0;
            this.mPlayStatus = 0;
            this.mLiveRoomGameId = 0;
            this.mLiveRoomGameMinAppVersion = 0;
            this.mIsSpecialRoom = false;
            this.mEnterRoomType = config.getEnterRoomType();
            return this.mInstanceId;
        }
    }

    /**
     * Clears every field set by init plus the ones init leaves alone, including loginStat, the
     * session id, room type, HQ flag and broadcaster user info; mAudioQuality is not cleared here.
     */
    public void reset() {
        synchronized (SessionState.class) {
            Logger.info(TAG, "[session]resetting,id:" + this.roomId + ",room state:" + this.roomState + ",media state:" + this.mediaState + ",insId:" + this.mInstanceId);
            this.roomState = 0;
            this.mediaState = 10;
            this.roomId.set(0);
            this.ownerUid = 0;
            this.liveBroadcasterUid = 0;
            this.selfUid = 0;
            this.mInstanceId = 0;
            this.mIsLiveBroadcasterAbsent = false;
            this.mIsLiveBroadcasterInRoom = true;
            this.mIsLiveBroadcastEnded = false;
            this.mIsTextForbid = false;
            this.mIsForeground = false;
            this.roomMode = 0;
            this.minClientVersion = null;
            this.mIsManager = false;
            this.isLockRoomLive = false;
            this.loginStat.reset();
            // Set to an empty string rather than null, whereas a freshly constructed session holds
            // null here until init.
            this.secretKey = "";
            this.roomType = ST_END;
            this.mIsVoiceRoom = false;
            this.mIsUserMicLinkRoom = false;
            this.mIsResumePcMicLink = false;
            this.mLiveBroadcasterUserInfo = new UserInfo();
            this.mSessionId = 0;
            this.mIsAudioMuted = false;
            this.mIsFriendSwitchOn = false;
            this.mIsHQRoom = false;

            this.mMultiRoomType = ST_END;

            this.mMusicId = ST_END;
            this.mPlayStatus = ST_END;
            this.mLiveRoomGameId = ST_END;
            this.mLiveRoomGameMinAppVersion = ST_END;
            this.mIsSpecialRoom = false;
        }
    }

    /**
     * Moves to ST_JOINING only from ST_END or ST_PREPARE; in any later state the room state stays
     * as it is but loginStartTime is still overwritten.
     */
    public void onLoginStarted() {
        synchronized (SessionState.class) {
            int oldStatus = this.roomState;
            if (this.roomState == ST_END || this.roomState == ST_PREPARE) {
                this.roomState = ST_JOINING;
            }
            Logger.info(TAG, "[session]onLoginStarted,room state:" + oldStatus + " -> " + this.roomState);
            this.loginStat.loginStartTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * Reaches ST_IN_ROOM if media logged in first (ST_MEDIA_ONLY), otherwise goes from ST_JOINING
     * to ST_SESSION_ONLY; other states are left unchanged while the timestamp is still recorded.
     */
    public void onSessionLogined() {
        synchronized (SessionState.class) {
            int old = this.roomState;
            if (this.roomState == ST_JOINING) {
                this.roomState = ST_SESSION_ONLY;
            } else if (this.roomState == ST_MEDIA_ONLY) {
                this.roomState = ST_IN_ROOM;
            }
            Logger.info(TAG, "[session]onSessionLogined,room state:" + old + " -> " + this.roomState);
            this.loginStat.sessionLoginTime = SystemClock.uptimeMillis();
            // Tested after the transition, so this also fires when the state was already
            // ST_IN_ROOM before the call, marking the in-room time again.
            if (this.roomState == ST_IN_ROOM) {
                RoomManager.roomStat().markInRoomTime(System.currentTimeMillis());
            }
        }
        // The reporters are called after the synchronized block ends, so they run without the
        // class lock held.
        LoginStatReporter.getInstance().onSessionLogined();
        MediaStatReporter.getInstance().onSessionLogined();
        RoomStatReporter.getInstance().onSessionLogined();
    }

    /**
     * Mirror of onSessionLogined: ST_JOINING goes to ST_MEDIA_ONLY and ST_SESSION_ONLY goes to
     * ST_IN_ROOM, so either login order ends in the same state.
     */
    public void onMediaLogined() {
        synchronized (SessionState.class) {
            int old = this.roomState;
            if (this.roomState == ST_JOINING) {
                this.roomState = ST_MEDIA_ONLY;
            } else if (this.roomState == ST_SESSION_ONLY) {
                this.roomState = ST_IN_ROOM;
            }
            Logger.info(TAG + Config.LOG_SUFFIX, "[session]onMediaLogined,room state:" + old + " -> " + this.roomState);
            this.loginStat.mediaLoginTime = SystemClock.uptimeMillis();
            if (this.roomState == ST_IN_ROOM) {
                RoomManager.roomStat().markInRoomTime(System.currentTimeMillis());
            }
        }
        LoginStatReporter.getInstance().onMediaLogined();
        MediaStatReporter.getInstance().onMediaLogined();
        RoomStatReporter.getInstance().onMediaLogined();
    }

    /**
     * Accepted from any media state, including reconnecting; repeated calls keep state 12 but
     * overwrite mediaEstablishedTime and notify the reporters again.
     */
    public void onMediaEstablished(boolean isTcp) {
        synchronized (SessionState.class) {
            int old = this.mediaState;
            if (this.mediaState != MEDIA_ST_ESTABLISHED) {
                this.mediaState = MEDIA_ST_ESTABLISHED;
            }
            Logger.info(TAG, "[session]onMediaEstablished,media state:" + old + " -> " + this.mediaState + ",tcp:" + isTcp);
            this.loginStat.mediaEstablishedTime = SystemClock.uptimeMillis();
        }
        LoginStatReporter.getInstance().onMediaEstablished(isTcp);
        MediaStatReporter.getInstance().onMediaEstablished(isTcp);
        RoomStatReporter.getInstance().onMediaEstablished(isTcp);
    }

    /**
     * Only an established link can become reconnecting; from 10 or 11 nothing changes and false is
     * returned, which lets the caller act only on a real drop.
     */
    public boolean onMediaReconnecting() {
        synchronized (SessionState.class) {
            int old = this.mediaState;
            boolean changed = false;
            if (this.mediaState == MEDIA_ST_ESTABLISHED) {
                this.mediaState = MEDIA_ST_RECONNECTING;
                changed = true;
            }
            Logger.info(TAG, "[session]onMediaReconnecting,media state:" + old + " -> " + this.mediaState);
            return changed;
        }
    }

    public void markMediaSvrInfoCached() {
        this.loginStat.mediaSvrInfoCached = true;
    }

    // Lower 32 bits of the room id
    @Override
    public int sid() {
        // The int literal 0xFFFFFFFF is -1 and widens to an all-ones long, so the mask keeps every
        // bit and the int cast does the truncation; roomId 0x100000005 gives 5.
        return (int)(this.roomId() & 0xFFFFFFFF);
    }

    @Override
    public long roomId() {
        return this.roomId.get();
    }

    @Override
    public int liveBroadcasterUid() {
        return this.liveBroadcasterUid;
    }

    @Override
    public int ownerUid() {
        return this.ownerUid;
    }

    @Override
    public int selfUid() {
        return this.selfUid;
    }

    @Override
    public void setLiveBroadcasterUid(int uid) {
        Logger.info(TAG, "[session]set broadcast uid->" + uid);
        this.liveBroadcasterUid = uid;
    }

    @Override
    public UserInfo liveBroadcasterUserInfo() {
        // Returns null unless the stored info has a non-zero uid equal to the current broadcaster
        // uid, so changing the broadcaster uid hides older info without clearing it.
        if (this.mLiveBroadcasterUserInfo.getUid() == 0 || this.mLiveBroadcasterUserInfo.getUid() != liveBroadcasterUid()) {
            return null;
        }
        return this.mLiveBroadcasterUserInfo;
    }

    @Override
    public void setLiveBroadcasterUserInfo(UserInfo info) {
        // Null or info for another uid is ignored silently, so the broadcaster uid must be set
        // before its user info is stored.
        if (info != null && info.getUid() == liveBroadcasterUid()) {
            this.mLiveBroadcasterUserInfo = info;
        }
    }

    @Override
    public void setLiveBroadcasterAbsent(boolean absent) {
        Logger.info(TAG, "[session]set broadcast absent state->" + absent);
        this.mIsLiveBroadcasterAbsent = absent;
    }

    @Override
    public boolean isLiveBroadcasterInRoom() {
        return this.mIsLiveBroadcasterInRoom;
    }

    @Override
    public void setLiveBroadcasterInRoom(boolean inRoom) {
        Logger.info(TAG, "[session]set broadcast in room state->" + inRoom);
        this.mIsLiveBroadcasterInRoom = inRoom;
    }

    @Override
    public boolean isLiveBroadcastEnded() {
        return this.mIsLiveBroadcastEnded;
    }

    @Override
    public void setLiveBroadcastEnded() {
        this.mIsLiveBroadcastEnded = true;
    }

    @Override
    public boolean isLiveBroadcasterAbsent() {
        return this.mIsLiveBroadcasterAbsent;
    }

    @Override
    public boolean isTextForbid() {
        return this.mIsTextForbid;
    }

    @Override
    public void setTextForbid(boolean forbid) {
        this.mIsTextForbid = forbid;
    }

    @Override
    public boolean isForeground() {
        return this.mIsForeground;
    }

    @Override
    public void setForeground(boolean foreground) {
        this.mIsForeground = foreground;
    }

    /**
     * True in every state except ST_END, including ST_PREPARE before any login has begun.
     */
    @Override
    public boolean isValid() {
        return this.roomState != ST_END;
    }

    @Override
    public boolean isPreparing() {
        return this.roomState == ST_PREPARE;
    }

    @Override
    public int roomState() {
        return this.roomState;
    }

    /**
     * Written without the class lock, unlike the login transitions; from ST_PREPARE,
     * onLoginStarted moves the state on to ST_JOINING.
     */
    @Override
    public void prepare() {
        this.roomState = ST_PREPARE;
    }

    @Override
    public void prepare(int ownerUid) {
        this.roomState = ST_PREPARE;
        this.ownerUid = ownerUid;
    }

    @Override
    public void setSSrcId(byte id) {
        this.mSSrcId = id;
    }

    @Override
    public byte getSSrcId() {
        return this.mSSrcId;
    }

    @Override
    public int mediaState() {
        return this.mediaState;
    }

    @Override
    public boolean isMyRoom() {
        // A broadcaster uid of 0 means none is known, so with both uids still 0 after reset this
        // yields false instead of matching.
        if (liveBroadcasterUid() == 0 || liveBroadcasterUid() != selfUid()) {
            return false;
        }
        return true;
    }

    @Override
    public void setMinClientVersion(String minClientVersion) {
        this.minClientVersion = minClientVersion;
    }

    @Override
    public String getMinClientVersion() {
        return this.minClientVersion;
    }

    @Override
    public LoginStat getLoginStat() {
        return this.loginStat;
    }


    @Override
    public void setSessionId(long sessionId) {
        this.mSessionId = sessionId;
    }

    @Override
    public long getSessionId() {
        return this.mSessionId;
    }

    @Override
    public void setIsManager(boolean isManager) {
        this.mIsManager = isManager;
    }

    @Override
    public boolean isManager() {
        return this.mIsManager;
    }

    @Override
    public void setResumePcMicLink(boolean resumePcMicLink) {
        this.mIsResumePcMicLink = resumePcMicLink;
    }

    @Override
    public boolean isResumePcMicLink() {
        return this.mIsResumePcMicLink;
    }

    @Override
    public int getMusicId() {
        return this.mMusicId;
    }

    @Override
    public void setMusicId(int musicId) {
        this.mMusicId = musicId;
    }

    @Override
    public int getPlayStatus() {
        return this.mPlayStatus;
    }

    @Override
    public void setPlayStatus(int playStatus) {
        this.mPlayStatus = playStatus;
    }

    @Override
    public String toString() {
        return "owner:" + ownerUid() + " " + this.roomId.get() + " myUid:" + this.selfUid + " isBroadcasterAbsent" + this.mIsLiveBroadcasterAbsent;
    }

    // Packs the room flags into a bitmask
    public int getRoomProperty() {
        // Starts from 0 and threads the result through four BitFlags.set calls, one flag each with
        // the constant 2, 4, 1 or 8; the muted flag comes from isOwnerAudioMuted, so it may query
        // the media SDK.
        int roomProperty2 = BitFlags.set(0, isLockRoom(), 2);
        int roomProperty3 = BitFlags.set(roomProperty2, isVoiceRoom(), 4);
        int roomProperty4 = BitFlags.set(roomProperty3, isUserMicLinkRoom(), 1);
        int roomProperty5 = BitFlags.set(roomProperty4, isOwnerAudioMuted(), 8);
        Logger.info(TAG, "getRoomProperty roomProperty:" + roomProperty5);
        return roomProperty5;
    }

    @Override
    public boolean isVoiceRoom() {
        return this.mIsVoiceRoom;
    }

    @Override
    public void setVoiceRoom(boolean isVoiceRoom) {
        Logger.info(TAG, "setVoiceRoom isVoiceRoom:" + isVoiceRoom);
        this.mIsVoiceRoom = isVoiceRoom;
    }

    @Override
    public boolean isUserMicLinkRoom() {
        return this.mIsUserMicLinkRoom;
    }

    @Override
    public void setUserMicLinkRoom(boolean isUserMicLinkRoom) {
        Logger.info(TAG, "setUserMicLinkRoom isUserMicLinkRoom:" + isUserMicLinkRoom);
        this.mIsUserMicLinkRoom = isUserMicLinkRoom;
    }

    @Override
    public void setLockRoom(boolean isLockRoom) {
        Logger.info(TAG, "setLockRoom isLockRoom:" + isLockRoom);
        this.isLockRoomLive = isLockRoom;
    }

    @Override
    public boolean isLockRoom() {
        return this.isLockRoomLive;
    }

    /**
     * In the user's own room the answer comes live from the media SDK, or false when no SDK
     * instance is available; in other rooms it is the value last given to setOwnerAudioMuted.
     */
    public boolean isOwnerAudioMuted() {
        if (isMyRoom()) {
            MediaSdk audioSdk = RoomManager.mediaSdk();
            if (audioSdk == null) {
                return false;
            }
            return audioSdk.isAudioMuted();
        }
        return this.mIsAudioMuted;
    }

    @Override
    public void setOwnerAudioMuted(boolean isMuted) {
        this.mIsAudioMuted = isMuted;
    }

    @Override
    public String secretKey() {
        return this.secretKey;
    }

    public void setHQLive(boolean isHQRoom) {
        this.mIsHQRoom = isHQRoom;
    }

    public boolean isHQLive() {
        return this.mIsHQRoom;
    }

    public void setSpecialRoom(boolean specialRoom) {
        this.mIsSpecialRoom = specialRoom;
    }

    public boolean isSpecialRoom() {
        return this.mIsSpecialRoom;
    }

    public void setFriendSwitchOn(boolean isOn) {
        this.mIsFriendSwitchOn = isOn;
    }

    @Override
    public boolean isFriendSwitchOn() {
        return this.mIsFriendSwitchOn;
    }

    @Override
    public int getMultiRoomType() {
        return this.mMultiRoomType;
    }

    @Override
    public void setMultiRoomType(int type) {
        this.mMultiRoomType = type;
    }

    @Override
    public int getAudioQuality() {
        return this.mAudioQuality;
    }

    @Override
    public void setAudioQuality(int audioQuality) {
        this.mAudioQuality = audioQuality;
    }

    @Override
    public int getLiveRoomGameId() {
        return this.mLiveRoomGameId;
    }

    @Override
    public void setLiveRoomGameId(int liveRoomGameId) {
        this.mLiveRoomGameId = liveRoomGameId;
    }

    @Override
    public void setCurrentLiveGameMinClientVersion(int minClientVersion) {
        this.mLiveRoomGameMinAppVersion = minClientVersion;
    }

    @Override
    public boolean isInLiveGameMode() {
        // All three must hold: a positive game id, API level 19 or higher, and an app version code
        // at least the game's minimum; the minimum starts at 0 after init or reset, so any version
        // passes until it is set.
        if (this.mLiveRoomGameId > 0 && Build.VERSION.SDK_INT >= 19 && AppInfo.getVersionCode() >= this.mLiveRoomGameMinAppVersion) {
            return true;
        }
        return false;
    }

    public void setEnterRoomType(int enterRoomType) {
        this.mEnterRoomType = enterRoomType;
    }

    public int getEnterRoomType() {
        return this.mEnterRoomType;
    }

    @Override
    public boolean isNeedLeaveRoom() {
        // Only enter type 0 requires leaving the room; any other value from the config or
        // setEnterRoomType returns false.
        return this.mEnterRoomType == 0;
    }

    public void setRoomType(int roomType) {
        Logger.info(TAG, "setRoomType roomType:" + roomType);
        this.roomType = roomType;
    }

    @Override
    public int getRoomType() {
        return this.roomType;
    }

    @Override
    public boolean isThemeLive() {
        return this.roomType == 1;
    }

    @Override
    public void setRoomMode(int newRoomMode) {
        Logger.info(TAG, "setRoomMode roomMode:" + newRoomMode);
        this.roomMode = newRoomMode;
    }

    @Override
    public int getRoomMode() {
        return this.roomMode;
    }

    /**
     * roomMode values seen here: 0 normal, 1 PC game, 2 phone game, 3 multi, 4 PC; init sets only
     * 0, 2 or 3, and other values arrive through setRoomMode or a Parcel.
     */
    public boolean isNormalLive() {
        return this.roomMode == 0;
    }

    @Override
    public boolean isMultiLive() {
        return this.roomMode == 3;
    }

    public boolean isPCLive() {
        return this.roomMode == 4;
    }

    @Override
    public boolean isPhoneGameLive() {
        return this.roomMode == 2;
    }

    @Override
    public boolean isPCGameLive() {
        return this.roomMode == 1;
    }

    public boolean isGameLive() {
        // Covers roomMode 1, 2 and 4, so normal (0) and multi (3) rooms are not game lives.
        return isPhoneGameLive() || isPCGameLive() || isPCLive();
    }

    @Override
    public int describeContents() {
        // Returns 0, since the parceled fields are primitives and strings with no file
        // descriptors.
        return ST_END;
    }
}
