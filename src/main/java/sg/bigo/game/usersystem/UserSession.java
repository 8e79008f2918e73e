package sg.bigo.game.usersystem;

import android.text.TextUtils;

import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;

/**
 * What this process knows about the signed-in user: uid, login type (1 is Facebook, 0 a guest),
 * the own profile, and the coin balance (userId), diamonds (localId) and lives (vitality) last
 * seen. UserUtil persists the balances beside it.
 */
public class UserSession {

    public static final int LOGIN_TYPE_GUEST = 0;
    public static final int LOGIN_TYPE_FACEBOOK = 1;

    private volatile int uid;
    private volatile int loginType;
    private volatile long userId;
    private volatile long localId;
    private volatile int vitality;
    private volatile UserExtraInfo extraInfo;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The stored form is a string; an empty or unreadable one clears the value.
     */
    public void setUserId(String userId) {
        long value = 0;
        if (!TextUtils.isEmpty(userId)) {
            try {
                value = Long.parseLong(userId.trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        this.userId = value;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public int getVitality() {
        return vitality;
    }

    public void setVitality(int vitality) {
        this.vitality = vitality;
    }

    public UserExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(UserExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "UserSession{uid=" + uid + ",loginType=" + loginType + ",userId=" + userId
                + ",localId=" + localId + ",vitality=" + vitality + "}";
    }
}
