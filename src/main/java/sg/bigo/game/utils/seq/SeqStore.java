/*
 * Persists the last reserved sequence value for each uid and type pair. Each uid gets one
 * preferences file, and each type gets one long key inside it. Instances are cached for the
 * process. Each read or write resolves the backing store again: on Lollipop and later it uses
 * MMKV, first importing any pending plain SharedPreferences, and it stays on the plain file if
 * that import fails.
 */
package sg.bigo.game.utils.seq;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.mmkv.MMKVSharedPreferences;
import com.tencent.mmkv.MMKVImporter;

import java.util.HashMap;

import sg.bigo.common.AppContext;

/**
 * 序列号的本地存储，使用文件的方式进行实现
 */
public class SeqStore {
    private static final HashMap<String, SeqStore> instances = new HashMap<>();

    private final Context context;
    private final byte type;
    private final int uid;
    private final String prefKey;

    static SeqStore getInstance(Context context, int who, byte type) {
        synchronized (instances) {
            // For example, uid 12 and type 3 give "p12_3". Every caller with that pair gets the
            // same store.
            String key = "p" + who + "_" + type;
            SeqStore store = instances.get(key);
            if (store == null) {
                store = new SeqStore(context.getApplicationContext(), who, type);
                instances.put(key, store);
            }
            return store;
        }
    }

    private SeqStore(Context context, int uid, byte type) {
        this.context = context;
        this.type = type;
        this.uid = uid;
        prefKey = "last_send_seq_type_" + this.type;
    }

    private SharedPreferences getPrefs() {
        // The mask prints the uid as unsigned, so uid -1 names "app_seq_id_generator_4294967295".
        String sharePrefName = "app_seq_id_generator_" + (uid & 0xffffffffL);
        SharedPreferences prefs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences mmkvSharedPreferences = MMKVSharedPreferences.get(sharePrefName);
            // While an import remains pending, it is attempted again on each getPrefs call.
            if (MMKVImporter.isImportPending(sharePrefName)) {
                // fall back to plain SharedPreferences unless the data could be moved to MMKV
                boolean migrated = MMKVImporter.importPrefs(sharePrefName,
                        mmkvSharedPreferences,
                        AppContext.getContext().getSharedPreferences(sharePrefName, Context.MODE_PRIVATE));
                if (migrated) {
                    prefs = mmkvSharedPreferences;
                } else {
                    prefs = context.getSharedPreferences(sharePrefName, Context.MODE_PRIVATE);
                }
            } else {
                prefs = mmkvSharedPreferences;
            }
        } else {
            prefs = context.getSharedPreferences(sharePrefName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    long getLastSeq() {
        SharedPreferences prefs = getPrefs();
        // A missing key yields 0. Its high half, time 0, is older than any login time, so
        // SeqIdGenerator starts a fresh block.
        return prefs.getLong(prefKey, 0);
    }

    void setLastSeq(long value) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(prefKey, value);
        // commit, unlike apply, returns only after the write for plain SharedPreferences, so the
        // reservation is recorded before the id is returned.
        editor.commit();
    }
}
