/*
 * Stores small typed values under fixed string keys in one preferences file named "app_status".
 * Every getter and setter resolves the store on its own. From API 21 on it uses the
 * MMKVSharedPreferences object for that name, unless an import is pending and
 * MMKVImporter.importPrefs returns false; in that case, as below API 21, it opens the platform
 * SharedPreferences file. The methods share no fields; the store is the only shared state. So
 * calls may come in any order, but a read sees a write only when both calls resolve to the same
 * store.
 */
package sg.bigo.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.mmkv.MMKVSharedPreferences;
import com.tencent.mmkv.MMKVImporter;
import sg.bigo.common.AppContext;

/**
 * All members are static and nothing is cached between calls, so no setup call is needed first.
 * Every setter ends in Editor.apply(), which returns nothing, so a caller never learns from here
 * whether a write failed.
 */
public class AppStatusPrefs {
    /**
     * Writes data under key_media_sdk_data_get_set. The context argument is used only in the
     * fallback branches. On API 21+ with no import pending, a null context is never touched; in a
     * fallback branch it throws NullPointerException.
     */
    public static void setMediaSdkData(Context context, String data) {
        SharedPreferences sharedPreferences;
        // Below API 21 the platform SharedPreferences file is always used. From API 21 on, the
        // object from MMKVSharedPreferences.get is used unless the MMKVImporter checks send the
        // call to the platform file. Both open "app_status" with Context.MODE_PRIVATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Requested on every API 21+ call, before the importer check, because importPrefs
            // takes this object as an argument.
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            // The fallback uses the caller's context, while the MMKVImporter.importPrefs call uses
            // AppContext. Both name the same file, so the branch taken decides where data lands,
            // not the context.
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            // Uses the same file name and mode as the fallback above, so pre-21 devices and API
            // 21+ calls whose import returned false read and write one platform file.
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        // The edit and apply are chained on a fresh editor that holds only this key, so the other
        // keys in "app_status" are left as they are.
        sharedPreferences.edit().putString("key_media_sdk_data_get_set", data).apply();
    }

    /**
     * Resolves the store exactly as setMediaSdkData does, so a read matches the earlier write only
     * if both calls took the same branch.
     */
    public static String getMediaSdkData(Context context) {
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        // Returns "" when the key is absent, so an empty result cannot tell a missing value from
        // one saved as "".
        return sharedPreferences.getString("key_media_sdk_data_get_set", "");
    }

    /**
     * Takes no Context. AppContext supplies both the fallback file and the import source, so the
     * store choice does not depend on the caller.
     */
    public static void setVoiceRoomMicState(boolean isOn) {
        // Read once at entry but used only by the two fallback branches below.
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean("key_voice_room_mic_state", isOn).apply();
    }

    /**
     * Returns false when nothing was saved, so an unset mic state reads the same as off.
     */
    public static boolean getVoiceRoomMicState() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        // On the platform store, a value of another type under this key makes getBoolean throw
        // ClassCastException instead of returning false.
        return sharedPreferences.getBoolean("key_voice_room_mic_state", false);
    }

    /**
     * Uses the same store resolution as the mic setter but its own key. The two flags are
     * independent, and writing one leaves the other unchanged.
     */
    public static void setVoiceRoomPlayerState(boolean isOn) {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean("key_voice_room_player_state", isOn).apply();
    }

    /**
     * Defaults to false on a missing key. For example, after setVoiceRoomPlayerState(true) it
     * returns true, provided both calls resolved to the same store.
     */
    public static boolean getVoiceRoomPlayerState() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean("key_voice_room_player_state", false);
    }

    /**
     * Stores uid as an int. Any int is accepted, including -1, and writing -1 makes the getter's
     * result look as if nothing had been saved.
     */
    public static void setLastRegisterNormalUserInfoUid(Context context, int uid) {
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt("key_last_register_normal_user_info_uid", uid).apply();
    }

    /**
     * Returns -1 when no uid was saved. For example, after setLastRegisterNormalUserInfoUid(ctx,
     * 42) it returns 42; on a fresh store it returns -1.
     */
    public static int getLastRegisterNormalUserInfoUid(Context context) {
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_last_register_normal_user_info_uid", -1);
    }

    /**
     * Kept under its own key, separate from the normal-user uid, so setting one never overwrites
     * the other.
     */
    public static void setLastRegisterGuestInfoUid(Context context, int uid) {
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt("key_last_register_guest_info_uid", uid).apply();
    }

    /**
     * Returns -1 for a missing key, the same sentinel the normal-user getter uses.
     */
    public static int getLastRegisterGuestInfoUid(Context context) {
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_last_register_guest_info_uid", -1);
    }

    /**
     * Stores profileInfo as one string. Nothing here parses or checks it, so whatever format the
     * callers agree on passes through unchanged.
     */
    public static void setFbProfileInfo(Context context, String profileInfo) {
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString("key_fb_profile_info", profileInfo).apply();
    }

    /**
     * Returns "" when unset, the same default as getMediaSdkData.
     */
    public static String getFbProfileInfo(Context context) {
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString("key_fb_profile_info", "");
    }

    /**
     * Returns the stored name, or the literal "ConfigFileNotExist" when the key is absent. A
     * caller can compare with that exact string to see that no name was ever written.
     */
    public static String getCurVersionName() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString("key_cur_version_name", "ConfigFileNotExist");
    }

    /**
     * The name and the code are separate keys written by separate calls and separate apply()
     * calls. A read between setCurVersionName and setCurVersionCode can see the new name with the
     * old code.
     */
    public static void setCurVersionName(String name) {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString("key_cur_version_name", name).apply();
    }

    /**
     * Returns 0 for a missing key, unlike the -1 used by the uid, match and network getters.
     */
    public static int getCurVersionCode() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_cur_version_code", 0);
    }

    /**
     * Pairs with getCurVersionCode; a stored 0 cannot be told apart from a missing code.
     */
    public static void setCurVersionCode(int code) {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt("key_cur_version_code", code).apply();
    }

    /**
     * Reads a long with default 0, so an unsaved balance and a saved balance of zero look the
     * same.
     */
    public static long getUserGoldCoinBalance() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getLong("key_user_gold_coin_balance", 0);
    }

    /**
     * Stores the full long, so balances above Integer.MAX_VALUE keep their value. The matching
     * getter must keep using getLong, since the platform store throws ClassCastException on a type
     * mismatch.
     */
    public static void setUserGoldCoinBalance(long goldCoinBalance) {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putLong("key_user_gold_coin_balance", goldCoinBalance).apply();
    }

    /**
     * Builds the key by appending savedId in decimal to the prefix "k_c_t_". For example, 15 gives
     * "k_c_t_15" and -2 gives "k_c_t_-2", so each id has its own entry.
     */
    public static long getSavedTimeForId(int savedId) {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        StringBuilder stringBuilder = new StringBuilder("k_c_t_");
        stringBuilder.append(savedId);
        // Returns 0 when the entry is missing and also after clearSavedTimeForId, so 0 means no
        // time is recorded.
        return sharedPreferences.getLong(stringBuilder.toString(), 0);
    }

    /**
     * Stores System.currentTimeMillis(), wall-clock milliseconds, so the value follows any change
     * to the device clock. The key must be built exactly as in getSavedTimeForId or the read will
     * miss it.
     */
    public static void setSavedTimeForIdNow(int savedId) {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        StringBuilder stringBuilder = new StringBuilder("k_c_t_");
        stringBuilder.append(savedId);
        sharedPreferences.edit().putLong(stringBuilder.toString(), System.currentTimeMillis()).apply();
    }

    /**
     * Writes 0 rather than removing the key, so the entry stays in the store. getSavedTimeForId
     * then returns 0, just as it does for an id that was never set.
     */
    public static void clearSavedTimeForId(int savedId) {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        StringBuilder stringBuilder = new StringBuilder("k_c_t_");
        stringBuilder.append(savedId);
        // Writing 0 also keeps the stored type a long, so later getLong reads of this key cannot
        // hit a type mismatch.
        sharedPreferences.edit().putLong(stringBuilder.toString(), 0).apply();
    }

    /**
     * Returns -1 when the key is absent, letting callers tell a missing setting from a stored 0.
     */
    public static int getGameMatchLockTime() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_game_match_lock_time", -1);
    }

    /**
     * Reads its own key with default -1, independent of the lock time, so either one can be
     * present without the other.
     */
    public static int getGameMatchTimeout() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_game_match_timeout", -1);
    }

    /**
     * Stores the text as given under key_game_match_tips; the getter returns "" when nothing was
     * stored.
     */
    public static void setGameMatchTips(String gameMatchTips) {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString("key_game_match_tips", gameMatchTips).apply();
    }

    /**
     * Uses AppContext for both branches, like setGameMatchTips, so the pair always resolves the
     * store in the same way.
     */
    public static String getGameMatchTips() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString("key_game_match_tips", "");
    }

    /**
     * This getter and the five after it each read an int with default -1 under their own key. Any
     * one of them can be missing while the others are present.
     */
    public static int getWeakNetCheck() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_weak_net_check", -1);
    }

    /**
     * A result of -1 means the key is absent, so a caller must check for it before using the value
     * as a timeout.
     */
    public static int getWeakNetRttTimeout() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_weak_net_rtt_timeout", -1);
    }

    /**
     * Reads key_weak_net_rtt_interval; it shares the -1 default, so an interval that was never set
     * cannot be told from a stored -1.
     */
    public static int getWeakNetRttInterval() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_weak_net_rtt_interval", -1);
    }

    /**
     * Reads a count under key_weak_net_skip_count, separate from the skip time below.
     */
    public static int getWeakNetSkipCount() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_weak_net_skip_count", -1);
    }

    /**
     * Reads key_weak_net_skip_time. It resolves the store afresh, so it may read a different store
     * than an earlier call if the importer result changed in between.
     */
    public static int getWeakNetSkipTime() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_weak_net_skip_time", -1);
    }

    /**
     * Reads key_weak_net_normal_time with default -1, the same pattern as the skip time.
     */
    public static int getWeakNetNormalTime() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_weak_net_normal_time", -1);
    }

    /**
     * The last of the -1-default readers. Like every method here, it opens the store on each call,
     * so frequent calls repeat the importer check each time.
     */
    public static int getWeakNetNormalCount() {
        Context context = AppContext.getContext();
        SharedPreferences sharedPreferences;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences preferences = MMKVSharedPreferences.get("app_status");
            if (!MMKVImporter.isImportPending("app_status") || MMKVImporter.importPrefs("app_status", preferences, AppContext.getContext().getSharedPreferences("app_status", Context.MODE_PRIVATE))) {
                sharedPreferences = preferences;
            } else {
                sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
            }
        } else {
            sharedPreferences = context.getSharedPreferences("app_status", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt("key_weak_net_normal_count", -1);
    }
}
