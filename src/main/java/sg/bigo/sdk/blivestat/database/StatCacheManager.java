/*
 * Keeps encoded uploads in one SQLite table keyed by a random string. save inserts or overwrites,
 * load returns entries in send order, delete removes one after it has been sent, and restore
 * raises the priority of chosen entries. Every method is synchronized on the class, so the helper
 * is made only once and database calls never overlap.
 */
package sg.bigo.sdk.blivestat.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import sg.bigo.sdk.blivestat.BLiveStatisConfig;
import sg.bigo.sdk.blivestat.log.StatLogger;

/**
 * The cache database of stats uploads not sent yet (one per process). An entry is saved before
 * its first send and deleted after a successful one, so a failed send stays here for a later try.
 */
public final class StatCacheManager {

    private static final String TABLE = "stat_cache";
    private static final String COL_KEY = "cache_key";
    private static final String COL_VALUE = "value";
    private static final String COL_PRIORITY = "priority";
    private static final String COL_CREATE_TIME = "create_time";

    /**
     * Made on first use by db(), which needs BLiveStatisConfig's context to be set by then.
     */
    private static DbHelper helper;

    private StatCacheManager() {
    }

    private static final class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context, String name) {
            // Version 1 with an empty onUpgrade: the table made in onCreate is never changed.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The key is the primary key, so each key can have only one row.
            db.execSQL("CREATE TABLE " + TABLE + " (" + COL_KEY + " TEXT PRIMARY KEY, " + COL_VALUE
                    + " BLOB, " + COL_PRIORITY + " INTEGER, " + COL_CREATE_TIME + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            // With processSuffix "push", for example, the file is blivestat_cache_push.db, so each
            // process keeps its own cache.
            String name = BLiveStatisConfig.isDefaultProcess
                    ? "blivestat_cache.db" : "blivestat_cache_" + BLiveStatisConfig.processSuffix + ".db";
            helper = new DbHelper(BLiveStatisConfig.getInstance().getContext(), name);
        }
        return helper.getWritableDatabase();
    }

    public static String newKey() {
        // A random UUID string gives each entry a key that no other entry shares.
        return UUID.randomUUID().toString();
    }

    public static synchronized void save(StatCacheDao dao) {
        ContentValues values = new ContentValues();
        values.put(COL_KEY, dao.getKey());
        values.put(COL_VALUE, dao.getValue());
        values.put(COL_PRIORITY, dao.getPriority());
        values.put(COL_CREATE_TIME, dao.getCreateTime());
        // An entry saved again under the same key replaces the stored row instead of adding a
        // second one.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static synchronized boolean delete(StatCacheDao dao) {
        // Returns true only when a row with that key was there and was removed.
        return db().delete(TABLE, COL_KEY + " = ?", new String[]{dao.getKey()}) > 0;
    }

    /** Up to limit entries, highest priority and then oldest first. */
    public static synchronized List<StatCacheDao> load(int limit) {
        List<StatCacheDao> list = new ArrayList<>();
        // The ORDER BY sorts the same way as StatCacheDao.compareTo, and try-with-resources closes
        // the cursor.
        try (Cursor cursor = db().query(TABLE, new String[]{COL_KEY, COL_VALUE, COL_PRIORITY, COL_CREATE_TIME},
                null, null, null, null, COL_PRIORITY + " DESC, " + COL_CREATE_TIME + " ASC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                StatCacheDao dao = new StatCacheDao();
                dao.setKey(cursor.getString(0));
                dao.setValue(cursor.getBlob(1));
                dao.setPriority(cursor.getInt(2));
                dao.setCreateTime(cursor.getLong(3));
                list.add(dao);
            }
        }
        return list;
    }

    /**
     * Entries an earlier run left pending or in flight (named by their keys) are put first in line
     * again; keys with no entry left are dropped.
     */
    public static synchronized void restore(List<String> keys) {
        // A null or empty list does nothing.
        if (keys == null || keys.isEmpty()) {
            return;
        }
        int restored = 0;
        ContentValues values = new ContentValues();
        // Priority 1 puts these entries ahead of any entry with a lower priority in load's order.
        values.put(COL_PRIORITY, 1);
        for (String key : keys) {
            // update returns the number of rows it changed, so a key with no row adds 0 to
            // restored.
            restored += db().update(TABLE, values, COL_KEY + " = ?", new String[]{key});
        }
        StatLogger.debug("BLiveStatisSDK", "restore " + restored + " of " + keys.size() + " cached entries");
    }
}
