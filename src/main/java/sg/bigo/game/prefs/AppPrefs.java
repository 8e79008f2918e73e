/*
 * Stores app-wide settings and bookkeeping values through the typed get/put helpers inherited from
 * BasePrefs, under the fixed table "app_status". These include language, the sound, music and
 * vibration toggles, timestamps, the numeric uid and per-user counters. Each accessor pins one key
 * and one data-type code (0 int, 1 long, 3 String, 4 boolean). Most accessors apply to the
 * single-process store, while the uid and the JNI crash time go to the multi-process store. The
 * single instance is built lazily and, while constructing, listens on the multi-process store so
 * that a stored uid change is copied into the current user session.
 */
package sg.bigo.game.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import sg.bigo.common.ProcessUtils;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.log.Logger;

public class AppPrefs extends BasePrefs {

    private AppPrefs() {
        // Registered on the multi-process store, the same one setUid writes to and getUid reads
        // from, so onPrefChanged sees uid updates.
        getMultiProcessPrefs().registerOnSharedPreferenceChangeListener((sharedPreferences, key) -> onPrefChanged(sharedPreferences, key));
    }

    private void onPrefChanged(SharedPreferences sharedPreferences, String key) {
        Logger.info("AppPref", "onSharedPreferenceChanged() called with: sharedPreferences = [" + sharedPreferences + "], key = [" + key + "]" + "processName = [" + ProcessUtils.getProcessName() + "]");
        // Only the uid key triggers work; every other key is just logged. The uid is read back
        // through getUid rather than taken from the callback arguments, so the session receives
        // the stored value as an int.
        switch (key) {
            case UID_KEY: {
                UserSessionManager.getInstance().getUserInfo().setUid(getUid());
                break;
            }
        }
    }

    private static final class AppPrefsHolder {
        /**
         * Holder idiom: the instance, and with it the listener registration, is created on the
         * first getInstance call, and JVM class initialization runs that exactly once even across
         * threads.
         */
        static AppPrefs instance = new AppPrefs();
    }

    public static AppPrefs getInstance() {
        return AppPrefsHolder.instance;
    }

    private static final String USER_SPECIFIED_LANG = "user_specified_lang";
    private static final String SDKUSERDATA_ERROR_SEND_TIME = "sdkuserdata_error_send_time";
    private static final String LAST_JNI_CRASH_TIME = "last_jni_crash_time";
    private static final String SETTING_KEY_SOUND = "setting_key_sound";
    private static final String SETTING_KEY_MUSIC = "setting_key_music";
    private static final String SETTING_KEY_VIBRATION = "setting_key_vibration";
    private static final String LAST_GENERATE_GUEST_UID_TIME = "last_generate_guest_uid_ts";
    private static final String UID_KEY = "uid";
    private static final String ONLINE_LAST_SELECT_PLAY_COUNT = "online_last_select_play_count";
    private static final String REPORT_SETTING_TIME = "report_setting_time";
    private static final String APP_FIRST_GAME = "app_first_game";
    private static final String SETTING_KEY_LANGUAGE_CODE = "setting_key_language_code";
    private static final String KEY_GAME_RESULT_TIME = "key_game_result_time";
    private static final String KEY_GAME_DOMAIN = "key_game_domain";
    private static final String KEY_VERSION = "key_version";
    /**
     * Prefixes rather than full keys: the id is appended, so free-time info for user 42 lives
     * under "user_free_time_info42" and vitality for uid 7 under "app_user_vitality_7".
     */
    private static final String USER_FREE_TIME_INFO = "user_free_time_info";
    private static final String APP_USER_VITALITY = "app_user_vitality_";


    public void setUserSpecifiedLang(String key) {
        AppPrefs.getInstance().putValue(USER_SPECIFIED_LANG, key, 3);
    }

    public String getUserSpecifiedLang() {
        return (String) AppPrefs.getInstance().getValue(USER_SPECIFIED_LANG, "", 3);
    }

    public void setErrorSendTime(long time) {
        putValue(SDKUSERDATA_ERROR_SEND_TIME, time, 1);
    }

    public long getErrorSendTime() {
        // The int default 0 is widened through Number.longValue inside getValueFrom, so an unset
        // key reads as 0L.
        return (long) getValue(SDKUSERDATA_ERROR_SEND_TIME, 0, 1);
    }

    public void setLastJniCrashTime(long ms) {
        // long value, applied, multi-process preferences
        putValueInEditor(LAST_JNI_CRASH_TIME, ms, 1, 0, 1);
    }

    /**
     * Writes a caller-chosen key as a boolean, applied to the single-process store.
     */
    public void setBoolean(String key, boolean value) {
        putValue(key, value, 4);
    }

    /**
     * Defaults to true, so sound stays on until a false value is stored; music and vibration below
     * follow the same rule.
     */
    public boolean isSoundEnabled() {
        return (boolean) getValue(SETTING_KEY_SOUND, true, 4);
    }

    public boolean isMusicEnabled() {
        return (boolean) getValue(SETTING_KEY_MUSIC, true, 4);
    }

    public boolean isVibrationEnabled() {
        return (boolean) getValue(SETTING_KEY_VIBRATION, true, 4);
    }

    public void recordGuestUidTime() {
        // SystemClock.uptimeMillis counts from boot and excludes deep sleep, so this value is only
        // comparable with other uptime readings taken before the next reboot.
        putValue(LAST_GENERATE_GUEST_UID_TIME, SystemClock.uptimeMillis(), 1);
    }

    public long getGuestUidTime() {
        return (long) getValue(LAST_GENERATE_GUEST_UID_TIME, 0, 1);
    }

    public int getOnlineSelectPlayCount() {
        // Returns 2 when nothing has been stored under this key.
        return (int) getValue(ONLINE_LAST_SELECT_PLAY_COUNT, 2, 0);
    }

    public String getReportSettingTime() {
        return (String) getInstance().getValue(REPORT_SETTING_TIME, "", 3);
    }

    public void setReportSettingTime(String setReportSettingTime) {
        putValue(REPORT_SETTING_TIME, setReportSettingTime, 3);
    }

    public int getUid() {
        // Reads from the multi-process store (last argument 1), matching where setUid writes, and
        // returns 0 when no uid has been stored.
        return (int) getValueFrom(UID_KEY, 0, 0, 1);
    }

    public void setUid(int id) {
        // int value, applied, multi-process preferences
        putValueInEditor(UID_KEY, id, 0, 0, 1);
    }

    public boolean isFirstGame() {
        // Defaults to true until setFirstGame(false) has been stored.
        return (boolean) getValue(APP_FIRST_GAME, true, 4);
    }

    public void setFirstGame(boolean first) {
        putValue(APP_FIRST_GAME, first, 4);
    }

    public void setLanguageCode(int code) {
        putValue(SETTING_KEY_LANGUAGE_CODE, code, 0);
    }

    public int getLanguageCode() {
        return (int) getValue(SETTING_KEY_LANGUAGE_CODE, 0, 0);
    }

    public void setGameResultTime(long gameResultTime) {
        putValue(KEY_GAME_RESULT_TIME, gameResultTime, 1);
    }

    public long getGameResultTime() {
        return (long) getValue(KEY_GAME_RESULT_TIME, 0, 1);
    }

    public String getGameDomain() {
        // Returns an empty string, not null, when no domain is stored.
        return (String) getValue(KEY_GAME_DOMAIN, "", 3);
    }

    public void setVersion(int version) {
        putValue(KEY_VERSION, version, 0);
    }

    public int getVersion() {
        return (int) getValue(KEY_VERSION, 0, 0);
    }

    public void setFreeTimeInfo(int userId, String freeTimeInfo) {
        putValue(USER_FREE_TIME_INFO + userId, freeTimeInfo, 3);
    }

    public String getFreeTimeInfo(int userId) {
        return (String) getValue(USER_FREE_TIME_INFO + userId, "", 3);
    }

    public void setUserVitality(int uid, int vitality) {
        putValue(APP_USER_VITALITY + uid, vitality, 0);
    }

    public int getUserVitality(int uid) {
        // Returns -1 when no vitality is stored for this uid, which keeps absence distinct from a
        // stored 0.
        return (int) getValue(APP_USER_VITALITY + uid, -1, 0);
    }

    @Override
    public String getTableName() {
        // Fixed name, unlike UserPrefs, whose table name is built from the uid stored here.
        return "app_status";
    }

    @Override
    public String getPrefsName() {
        // Used as the tag for the error logs written by BasePrefs.
        return "AppPref";
    }

    @Override
    public int getMode() {
        return Context.MODE_PRIVATE;
    }
}
