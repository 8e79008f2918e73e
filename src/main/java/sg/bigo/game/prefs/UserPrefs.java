/*
 * Stores per-account values with the typed helpers of BasePrefs, in a table whose name embeds the
 * uid kept by AppPrefs. These include user ids, state, coin time, diamonds, avatar, sex, the
 * friend-request flag and strength. Most accessors apply to the single-process store; only
 * setUserId writes to the multi-process store. The singleton subscribes to that store on
 * construction so that a new user id is copied into the current session. Because getTableName
 * calls AppPrefs, first use of this class also initializes AppPrefs.
 */
package sg.bigo.game.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import sg.bigo.common.ProcessUtils;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.log.Logger;

public class UserPrefs extends BasePrefs {

    private UserPrefs() {
        // Calling getMultiProcessPrefs here caches the multi-process store under the table name
        // built from the uid at this moment, and later uid changes do not move it.
        getMultiProcessPrefs().registerOnSharedPreferenceChangeListener((sharedPreferences, key) -> onPrefChanged(sharedPreferences, key));
    }

    private void onPrefChanged(SharedPreferences sharedPreferences, String key) {
        Logger.info("UserPref", "onSharedPreferenceChanged() called with: sharedPreferences = [" + sharedPreferences + "], key = [" + key + "]" + "processName = [" + ProcessUtils.getProcessName() + "]");
        // Only the user id key is acted on; the session receives the value read back through
        // getUserId rather than the callback arguments.
        switch (key) {
            case USER_ID_KEY: {
                UserSessionManager.getInstance().getUserInfo().setUserId(getUserId());
                break;
            }
        }
    }

    private static final class UserPrefsHolder {
        /**
         * Created on the first getInstance call; class initialization guarantees a single
         * instance.
         */
        static UserPrefs instance = new UserPrefs();
    }

    public static UserPrefs getInstance() {
        return UserPrefsHolder.instance;
    }

    private static final String THIRD_PART_USER_ID_KEY = "third_part_user_id";
    private static final String USER_ID_KEY = "user_id";
    private static final String USER_STATE_KEY = "user_state";
    private static final String KEY_DAILY_COIN_TIME = "key_daily_coin_time";
    private static final String KEY_FRIEND_REQUEST_PULL = "key_friend_request_pull";
    private static final String KEY_USER_INFO_STATUS = "key_user_info_status";
    private static final String KEY_AVATAR_STATUS = "avatar_status";
    private static final String KEY_SEX = "key_set_sex";
    private static final String KEY_DEFAULT_AVATAR = "key_set_default_avatar";
    private static final String KEY_SELF_DIAMOND = "key_self_diamond";
    private static final String MAX_STRENGTH = "max_strength";

    public void setThirdPartyUserId(String thirdPartyUserId) {
        putValue(THIRD_PART_USER_ID_KEY, thirdPartyUserId, 3);
    }

    public String getThirdPartyUserId() {
        return (String) getValue(THIRD_PART_USER_ID_KEY, "", 3);
    }

    public String getUserId() {
        return (String) getValue(USER_ID_KEY, "", 3);
    }

    public void setUserId(String id) {
        // string value, applied, multi-process preferences
        putValueInEditor(USER_ID_KEY, id, 3, 0, 1);
    }

    public int getUserState() {
        // Defaults to 1 when nothing is stored.
        return (int) getValue(USER_STATE_KEY, 1, 0);
    }

    public void setUserState(int state) {
        putValue(USER_STATE_KEY, state, 0);
    }

    public void setDailyCoinTime(long timeStamp) {
        putValue(KEY_DAILY_COIN_TIME, timeStamp, 1);
    }

    public long getDailyCoinTime() {
        return (long) getValue(KEY_DAILY_COIN_TIME, 0, 1);
    }

    public void setFriendRequestPull(boolean isPull) {
        putValue(KEY_FRIEND_REQUEST_PULL, isPull, 4);
    }

    public int getUserInfoStatus() {
        return (int) getValue(KEY_USER_INFO_STATUS, 0, 0);
    }

    public void setUserInfoStatus(int status) {
        putValue(KEY_USER_INFO_STATUS, status, 0);
    }

    public void setAvatarStatus(int status) {
        putValue(KEY_AVATAR_STATUS, status, 0);
    }

    public int getAvatarStatus() {
        return (int) getValue(KEY_AVATAR_STATUS, 0, 0);
    }

    public void setSex(int sex) {
        putValue(KEY_SEX, sex, 0);
    }

    public int getSex() {
        // Returns -1 when unset, keeping absence distinct from any stored sex value.
        return (int) getValue(KEY_SEX, -1, 0);
    }

    public void setDefaultAvatar(String key) {
        putValue(KEY_DEFAULT_AVATAR, key, 3);
    }

    public String getDefaultAvatar() {
        // Passes a null default, so this returns null, not an empty string, when nothing is
        // stored.
        return (String) getValue(KEY_DEFAULT_AVATAR, null, 3);
    }

    public void setSelfDiamond(long diamond) {
        putValue(KEY_SELF_DIAMOND, diamond, 1);
    }

    public long getSelfDiamond() {
        return (long) getValue(KEY_SELF_DIAMOND, 0, 1);
    }

    public void setMaxStrength(int value) {
        putValue(MAX_STRENGTH, value, 0);
    }

    public int getMaxStrength() {
        // Returns -1 when no maximum has been stored.
        return (int) getValue(MAX_STRENGTH, -1, 0);
    }

    @Override
    public String getTableName() {
        // With an AppPrefs uid of 1234 the table is "user_status_1234", and before any uid is
        // stored it is "user_status_0". The single-process store is looked up per call and so
        // follows the current uid, while the cached multi-process store keeps the name it had at
        // construction.
        return "user_status_" + AppPrefs.getInstance().getUid();
    }

    @Override
    public String getPrefsName() {
        return "UserPref";
    }

    @Override
    public int getMode() {
        return Context.MODE_PRIVATE;
    }
}
