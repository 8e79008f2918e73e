/*
 * Moves a named SharedPreferences file's entries into an MMKV-backed MMKVSharedPreferences,
 * guarded against concurrent runs both in this process and across processes. importPrefs skips
 * names recorded as demoted and serializes same-name callers on an in-process monitor. It then
 * holds an exclusive lock on the prefs XML file while an ImportTask runs. copyAndMark copies
 * entries through typed MMKV encode calls, and only when all of them succeed does it set the
 * name's flag in the "MMKV_Import" store and clear the source. An exception while locking or
 * running the task records the name in the "MMKV_Demotion" store.
 */
package com.tencent.mmkv;

import android.content.SharedPreferences;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import sg.bigo.common.AppContext;
import sg.bigo.common.IoUtils;

public class MMKVImporter {

    /**
     * Resolved once at class load, so AppContext must already hold a context when MMKVImporter is
     * first used.
     */
    private static final String SHARED_PREFS_DIR = AppContext.getContext().getFilesDir().getParent() + File.separator + "shared_prefs";
    /**
     * One monitor per name, created on demand and never removed; access only while holding
     * MMKVImporter.class.
     */
    private static Map<String, Object> locks = new HashMap<>();

    /**
     * Returns false at once for a demoted name, and false when the locked task threw or yielded
     * null; otherwise it returns the task's own Boolean.
     */
    public static boolean importPrefs(final String name, final MMKVSharedPreferences mmkvSharedPreferences, final SharedPreferences sharedPreferences) {
        if (isDemoted(name)) {
            return false;
        }
        Object lock;
        // The class monitor guards only the map lookup and insert, so same-name callers share one
        // monitor, while different names never block each other during an import.
        synchronized (MMKVImporter.class) {
            lock = locks.get(name);
            if (lock == null) {
                lock = new Object();
                locks.put(name, lock);
            }
        }

        // FileChannel locks are held per JVM, so a second same-process lock attempt would throw
        // and demote the name; this monitor keeps same-name threads out of that path.
        synchronized (lock) {
            Boolean imported = runUnderFileLock(name, new ImportTask(name, sharedPreferences, mmkvSharedPreferences));
            return imported == null ? false : imported;
        }
    }

    /**
     * True means nothing is left to retry: a null source is logged and treated as done, and a full
     * copy marks the name as imported. False means at least one entry did not reach MMKV.
     */
    static boolean copyAndMark(String name, SharedPreferences source, MMKVSharedPreferences target) {
        if (source == null) {
            MMKVSharedPreferences.logger.error("MMKV", "get wrong sp " + name);
            return true;
        }
        Map<String, Object> notImported = copyEntries(source, target);
        if (notImported.isEmpty()) {
            markImported(name);
            // Clearing follows marking, so the source keeps its data whenever the copy was
            // incomplete.
            source.edit().clear().apply();
            return true;
        }
        // 上报失败情况
        ImportReporter.reportImportFail(name, notImported.toString());
        MMKVSharedPreferences.logger.error("MMKV", "Failed in transferring from SharedPreferences to MMKV: " + notImported);
        return false;
    }

    /**
     * 迁移数据
     *
     * @param source 待迁移的sharedPreferences
     * @param target 迁移后的mmkv
     * @return 迁移失败的EntryMap
     */
    private static Map<String, Object> copyEntries(SharedPreferences source, MMKVSharedPreferences target) {
        Map<String, Object> notImportKeys = new HashMap<>();
        // A source that is already an MMKVSharedPreferences has nothing to copy, and the empty map reads as success.
        if (source instanceof MMKVSharedPreferences) {
            return notImportKeys;
        }

        MMKV mmkv = target.mmkv();
        Map<String, ?> entryMap = source.getAll();
        // A null or empty getAll() result leaves the map empty, which the caller reads as success.
        if (entryMap != null && entryMap.size() > 0) {
            Object value;
            for (Map.Entry<String, ?> entry : entryMap.entrySet()) {
                String key = entry.getKey();
                value = entry.getValue();
                // Null keys are skipped silently and do not count as failures.
                if (key == null) {
                    continue;
                }
                // A null value is recorded as the text "null", so the import counts as failed.
                if (value == null) {
                    notImportKeys.put(key, "null");
                    continue;
                }

                if (value instanceof Boolean) {
                    if (!mmkv.encode(key, (Boolean) value)) {
                        notImportKeys.put(key, value);
                    }
                } else if (value instanceof Integer) {
                    if (!mmkv.encode(key, (Integer) value)) {
                        notImportKeys.put(key, value);
                    }
                } else if (value instanceof Long) {
                    if (!mmkv.encode(key, (Long) value)) {
                        notImportKeys.put(key, value);
                    }
                } else if (value instanceof Float) {
                    if (!mmkv.encode(key, (Float) value)) {
                        notImportKeys.put(key, value);
                    }
                } else if (value instanceof Double) {
                    if (!mmkv.encode(key, (Double) value)) {
                        notImportKeys.put(key, value);
                    }
                } else if (value instanceof String) {
                    if (!mmkv.encode(key, (String) value)) {
                        notImportKeys.put(key, value);
                    }
                } else if (value instanceof Set) {
                    // SharedPreferences stores only string sets, which makes this unchecked cast
                    // hold for any set it returns.
                    if (!mmkv.encode(key, (Set<String>) value)) {
                        notImportKeys.put(key, value);
                    }
                } else {
                    // we don't know what hell is this!
                    notImportKeys.put(key, value.getClass().getName());
                    MMKVSharedPreferences.logger.error("MMKV", "unknown type: " + value.getClass());
                }
            }
        }
        return notImportKeys;
    }

    /**
     * True until markImported records success, because an absent flag means the import is still
     * pending.
     */
    public static boolean isImportPending(String name) {
        return MMKVSharedPreferences.rawStore("MMKV_Import").getBoolean(name, true);
    }

    private static void markImported(String name) {
        // Writing false, rather than removing the key, is what makes isImportPending report done,
        // since a missing key reads as pending.
        MMKVSharedPreferences.rawStore("MMKV_Import").putBoolean(name, false);
    }

    /**
     * Only the key's presence matters, because isDemoted tests contains and never reads the stored
     * value.
     */
    static void demote(String name) {
        MMKVSharedPreferences.rawStore("MMKV_Demotion").putBoolean(name, true);
    }

    static boolean isDemoted(String name) {
        return MMKVSharedPreferences.rawStore("MMKV_Demotion").contains(name);
    }

    /**
     * Opens the name's XML file under shared_prefs in "rw" mode, which creates it if absent. It
     * holds an exclusive lock during the callable and returns its result, or null after any
     * exception.
     */
    private static <T> T runUnderFileLock(String name, Callable<T> callable) {
        long startWaiting = 0, endWaiting = 0;
        boolean waited = false;

        // add file lock
        File originPrefsFile = new File(SHARED_PREFS_DIR, name + ".xml");
        RandomAccessFile randomAccessFile = null;
        FileChannel channel = null;
        FileLock lock = null;

        try {
            randomAccessFile = new RandomAccessFile(originPrefsFile, "rw");
            channel = randomAccessFile.getChannel();
            // tryLock returns null when another process holds the lock, and only then does the
            // blocking lock() wait get timed; a start of 1000 ms and an end of 1250 ms reports
            // 250.
            lock = channel.tryLock();
            if (lock == null) {
                waited = true;
                startWaiting = SystemClock.elapsedRealtime();
                lock = channel.lock();
                endWaiting = SystemClock.elapsedRealtime();
            }

            return callable.call();
        } catch (Exception e) {
            // Any failure, including one from the callable, demotes the name so later importPrefs
            // calls return false.
            demote(name);
            MMKVSharedPreferences.logger.error("MMKV", "lock file error:" + e);
            return null;
        } finally {
            // The lock is null when opening or locking threw, so there is nothing to release then.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IoUtils.closeQuietly(channel);
            IoUtils.closeQuietly(randomAccessFile);

            // The wait is reported from finally, so it is sent even when the task failed.
            if (waited) {
                MMKVSharedPreferences.logger.info("MMKV", name + "waitProcess");
                ImportReporter.reportWaitProcess(endWaiting - startWaiting, name);
            }
        }
    }
}
