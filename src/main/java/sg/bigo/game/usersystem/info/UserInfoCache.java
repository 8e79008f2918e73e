package sg.bigo.game.usersystem.info;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import sg.bigo.game.prefs.UserPrefs;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.gson.GsonUtils;

/**
 * Profiles fetched from the server, by uid, with the time each was fetched. The own profile is
 * also kept in the per-user store, so it can be shown before the first fetch after a restart.
 */
public class UserInfoCache {

    /** A profile older than this is fetched again on reconnect. */
    static final long REFRESH_INTERVAL_MS = 10 * 60 * 1000;

    private static final String KEY_MY_USER_INFO = "my_user_info";

    private static final class Holder {
        static final UserInfoCache INSTANCE = new UserInfoCache();
    }

    public static UserInfoCache getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Entry {
        final UserExtraInfo info;
        final long fetchedAt;

        Entry(UserExtraInfo info, long fetchedAt) {
            this.info = info;
            this.fetchedAt = fetchedAt;
        }
    }

    private final SparseArray<Entry> entries = new SparseArray<>();

    private UserInfoCache() {
    }

    public synchronized UserExtraInfo get(int uid) {
        Entry entry = entries.get(uid);
        return entry != null ? entry.info : null;
    }

    /** True when the uid's profile was never fetched or was fetched too long ago. */
    public synchronized boolean needsRefresh(int uid) {
        Entry entry = entries.get(uid);
        return entry == null || entry.fetchedAt == 0
                || SystemClock.elapsedRealtime() - entry.fetchedAt > REFRESH_INTERVAL_MS;
    }

    /**
     * Stores a freshly fetched profile; the own one (myUid) is written to the per-user store too.
     */
    public synchronized void put(UserExtraInfo info, int myUid) {
        if (info == null) {
            return;
        }
        entries.put(info.uid, new Entry(info, SystemClock.elapsedRealtime()));
        if (info.uid == myUid && myUid != 0) {
            UserPrefs.getInstance().putValue(KEY_MY_USER_INFO, GsonUtils.toJson(info), 3);
        }
    }

    /**
     * Reads the stored own profile back for uid, unless one is held already. It counts as never
     * fetched, so the next chance refreshes it.
     */
    public synchronized UserExtraInfo loadStored(int uid) {
        if (uid == 0 || entries.get(uid) != null) {
            return get(uid);
        }
        String json = (String) UserPrefs.getInstance().getValue(KEY_MY_USER_INFO, "", 3);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        UserExtraInfo info = GsonUtils.fromJson(json, UserExtraInfo.class);
        if (info == null || info.uid != uid) {
            return null;
        }
        entries.put(uid, new Entry(info, 0));
        return info;
    }
}
