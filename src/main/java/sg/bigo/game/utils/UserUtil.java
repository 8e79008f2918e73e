/*
 * Reads and writes the signed-in user's identity values and vitality, keeping the session's
 * UserInfo and the stored preferences in step. The id and vitality getters prefer the session
 * value and fall back to preferences when the session has none; the setters write both.
 */
package sg.bigo.game.utils;

import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.prefs.UserPrefs;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.log.Logger;

public class UserUtil {

    private static final String TAG = "UserUtil";

    public static boolean isCurrentUser(int uid) {
        return uid == getCurrentUid();
    }

    public static int getCurrentUid() {
        return UserSessionManager.getInstance().getUserInfo().getUid();
    }

    public static int getShortId() {
        UserExtraInfo userExtraInfo = UserSessionManager.getInstance().getUserInfo().getExtraInfo();
        // Returns 0 instead of throwing when there is no extra info yet.
        if (userExtraInfo == null) {
            return 0;
        }
        return userExtraInfo.shortid;
    }


    public static long getUserId() {
        long userId = UserSessionManager.getInstance().getUserInfo().getUserId();
        // A non-positive session value falls back to the value setUserId stored through
        // AppStatusPrefs.
        if (userId <= 0) {
            userId = AppStatusPrefs.getUserGoldCoinBalance();
        }

        return userId;
    }

    public static boolean isLoggedIn() {
        return UserSessionManager.getInstance().isLoggedIn();
    }

    public static void setUserId(long userId) {
        UserSessionManager.getInstance().getUserInfo().setUserId(userId);
        AppStatusPrefs.setUserGoldCoinBalance(userId);
    }

    public static long getLocalId() {
        long localId = UserSessionManager.getInstance().getUserInfo().getLocalId();
        // Same fallback as getUserId, using the value setLocalId stored in UserPrefs.
        if (localId <= 0) {
            localId = UserPrefs.getInstance().getSelfDiamond();
        }

        return localId;
    }

    public static void setLocalId(long localId) {
        UserSessionManager.getInstance().getUserInfo().setLocalId(localId);
        UserPrefs.getInstance().setSelfDiamond(localId);
    }

    public static int DEFAULT_MAX_VITALITY = 10;

    /**
     * A positive session value wins. Otherwise the stored value for the current uid is used, and a
     * negative value counts as nothing stored. In that case uid 0 starts at DEFAULT_MAX_VITALITY,
     * and any other uid takes over uid 0's stored value. For example, 7 stored for uid 0 and
     * nothing stored for uid 1234 returns 7, stores 7 under 1234 and resets uid 0 to 0.
     */
    public static int getVitality() {
        int vitality = UserSessionManager.getInstance().getUserInfo().getVitality();
        if (vitality > 0) {
            return vitality;
        }

        int uid = getCurrentUid();
        vitality = AppPrefs.getInstance().getUserVitality(uid);
        if (vitality < 0) {
            if (uid == 0) {
                vitality = DEFAULT_MAX_VITALITY;
                AppPrefs.getInstance().setUserVitality(uid, vitality);
                Logger.info(TAG, "(getVitality):init vitality  DEFAULT_MAX_VITALITY");
            } else {
                vitality = 0;
                int localAccountVitality = AppPrefs.getInstance().getUserVitality(0);
                if (localAccountVitality < 0) {
                    // With nothing stored for either uid, this returns 0 and stores nothing, so
                    // the next call checks again.
                    return vitality;
                } else {
                    Logger.info(TAG, "(getVitality): local account vitality: " + localAccountVitality);
                    vitality = localAccountVitality > 0 ? localAccountVitality : 0;
                    //账号登录完成 重新设置本地该账号体力  清除登陆前的体力
                    AppPrefs.getInstance().setUserVitality(0, 0);
                    AppPrefs.getInstance().setUserVitality(uid, vitality);  //normal account
                }
            }
        }


        return vitality;
    }

    public static void setVitality(int vitality) {
        UserSessionManager.getInstance().getUserInfo().setVitality(vitality);
        AppPrefs.getInstance().setUserVitality(getCurrentUid(), vitality);
    }

    public static boolean isSpecialType(int userType) {
        return userType == 3;
    }

    public static long toUnsigned(int v) {
        // Reinterprets the 32 bits as unsigned, so -1 becomes 4294967295.
        return v & 0x0ffffffffL;
    }
}
