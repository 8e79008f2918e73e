/*
 * Gives subclasses typed read and write access to a key-value table named by getTableName,
 * choosing a backend by an int code. Code 0 is a single-process store: MMKV on Lollipop and above,
 * with an import from the old SharedPreferences file while one is pending, otherwise system
 * SharedPreferences. Code 1 is a cached MultiprocessSharedPreferences instance. Writes go through
 * getEditor, then a switch on the data-type code (0 int, 1 long, 2 float, 3 String, 4 boolean, 5
 * Set<String>), then submit with apply or commit; reads mirror the same switch using the default
 * value. A missing context, empty table name or unknown store code is logged, after which writes
 * are dropped and reads return the default.
 */
package sg.bigo.game.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.mmkv.MMKVSharedPreferences;
import com.tencent.mmkv.MMKVImporter;

import java.util.Set;

import sg.bigo.common.AppContext;
import sg.bigo.game.storage.sp.MultiprocessSharedPreferences;
import sg.bigo.log.Logger;

public abstract class BasePrefs {

    /**
     * Created lazily by getMultiProcessPrefs and reused afterwards; the single-process store has
     * no such cache and is looked up again on every call.
     */
    protected MultiprocessSharedPreferences multiProcessPrefs;

    /**
     * Returns null after logging when there is no application context or the table name is empty,
     * so every caller must handle null.
     */
    private SharedPreferences getSharedPreferences() {
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.error(getPrefsName(), "getSharedPreferences[context is null]");
            return null;
        }
        String tableName = getTableName();
        if (TextUtils.isEmpty(tableName)) {
            Logger.error(getPrefsName(), "getSharedPreferences[tableName is null]");
            return null;
        }
        int mode = getMode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Lollipop 及 以上，使用MMKV来替代SharedPreference
            MMKVSharedPreferences prefs = MMKVSharedPreferences.get(tableName);
            //需要时将sp数据导入到MMKV
            if (MMKVImporter.isImportPending(tableName)) {
                // The import reads the system SharedPreferences file of the same name with
                // MODE_PRIVATE regardless of getMode. If it fails, the system file is returned for
                // this call, and because nothing is cached, the next call checks isImportPending
                // again.
                if (MMKVImporter.importPrefs(tableName, prefs, AppContext.getContext().getSharedPreferences(tableName, Context.MODE_PRIVATE))) {
                    return prefs;
                } else {
                    //使用系统的SharedPreferences
                    return context.getSharedPreferences(tableName, mode);
                }
            }
            return prefs;
        }
        return context.getSharedPreferences(tableName, mode);
    }


    /**
     * Unlike getSharedPreferences, this caches its result, so the table name read on the first
     * successful call stays in use for the life of the object even if getTableName later returns
     * something else.
     */
    protected MultiprocessSharedPreferences getMultiProcessPrefs() {
        Context context = AppContext.getContext();
        if (context == null) {
            Logger.error(getPrefsName(), "getMultiProcessSharedPreferences[context is null]");
            return null;
        }
        String tableName = getTableName();
        if (TextUtils.isEmpty(tableName)) {
            Logger.error(getPrefsName(), "getMultiProcessSharedPreferences[tableName is null]");
            return null;
        }
        if (multiProcessPrefs == null) {
            multiProcessPrefs = (MultiprocessSharedPreferences) MultiprocessSharedPreferences.getSharedPreferences(context, tableName, getMode());
        }
        return multiProcessPrefs;
    }

    // 0: single-process preferences, 1: multi-process preferences
    private SharedPreferences getPrefsForType(int type) {
        final SharedPreferences sp;
        // Any code other than 0 or 1 returns null, which getEditor, containsKey and getValueFrom
        // treat like a missing store.
        if (type == 0) {
            sp = getSharedPreferences();
        } else if (type == 1) {
            sp = getMultiProcessPrefs();
        } else {
            return null;
        }
        return sp;
    }

    /**
     * Opens a fresh editor on the chosen store; each put goes through its own editor, so one write
     * is never batched with another.
     */
    private SharedPreferences.Editor getEditor(int type) {

        final SharedPreferences sp = getPrefsForType(type);
        if (sp == null) {
            Logger.error(getPrefsName(), "getEditor[sp is null]");
            return null;
        }
        return sp.edit();

    }

    // 0: apply, 1: commit
    private void submit(SharedPreferences.Editor editor, int type) {
        if (editor == null) {
            Logger.error(getPrefsName(), "submit[editor is null]");
            return;
        }
        // Code 0 queues the write with apply and returns at once, and code 1 writes synchronously
        // with commit; any other code does neither, so the edits in this editor are discarded.
        if (type == 0) {
            editor.apply();
        } else if (type == 1) {
            editor.commit();
        }
    }

    /**
     * Checks only the single-process store (code 0), so keys written only to the multi-process
     * store are not seen here.
     */
    public boolean hasKey(String key) {
        return containsKey(key, 0);
    }

    public boolean containsKey(String key, int type) {
        final SharedPreferences sp = getPrefsForType(type);
        if (sp == null) {
            Logger.error(getPrefsName(), "contains[sp is null]");
            return false;
        }
        return sp.contains(key);
    }

    /**
     * Shortcut for the common case: apply (0) to the single-process store (0).
     */
    public <T> void putValue(String key, T data, int dataType) {
        putValueInEditor(key, data, dataType, 0, 0);
    }

    /**
     * dataType picks the putter and the runtime type data must have, applyType picks apply or
     * commit, and editType picks the store. A type mismatch throws before submit, so nothing is
     * written. Numbers are converted rather than rejected: putting 3000000000L with dataType 0
     * stores intValue(), which is -1294967296.
     */
    public <T> void putValueInEditor(String key, T data, int dataType, int applyType, int editType) {

        final SharedPreferences.Editor editor = getEditor(editType);
        if (editor == null) {
            Logger.error(getPrefsName(), "put[editor is null]");
            return;
        }
        switch (dataType) {
            case 0: { // int
                if (data instanceof Number) {
                    editor.putInt(key, ((Number) data).intValue());
                } else {
                    throw new NumberFormatException();
                }
                break;
            }

            case 1: { // long
                if (data instanceof Number) {
                    editor.putLong(key, ((Number) data).longValue());
                } else {
                    throw new NumberFormatException();
                }
                break;
            }

            case 2: { // float
                if (data instanceof Number) {
                    editor.putFloat(key, ((Number) data).floatValue());
                } else {
                    throw new NumberFormatException();
                }
                break;
            }

            case 3: { // String
                // null is accepted here and for sets; the platform Editor treats putString or
                // putStringSet with null as removing the key.
                if (data == null || (data instanceof String)) {
                    editor.putString(key, (String) data);
                } else {
                    throw new ClassCastException();
                }
                break;
            }

            case 4: { // boolean
                if (data instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) data);
                } else {
                    throw new ClassCastException();
                }
                break;
            }

            case 5: { // Set<String>
                if (data == null || (data instanceof Set)) {
                    editor.putStringSet(key, (Set) data);
                } else {
                    throw new ClassCastException();
                }
                break;
            }

        }
        // A dataType outside 0 to 5 matches no case, so an empty editor is submitted and nothing
        // changes.
        submit(editor, applyType);
    }

    /**
     * Reads from the single-process store (code 0).
     */
    public <T> Object getValue(String key, T defValue, int dataType) {
        return getValueFrom(key, defValue, dataType, 0);
    }

    /**
     * The default both supplies the fallback and must match dataType at runtime: a Number for
     * codes 0 to 2, a Boolean for 4. The entry must also have been written with the matching type,
     * since the platform getters throw ClassCastException on a mismatch. Results come back boxed,
     * so callers cast, as in (int) getValue(key, 0, 0).
     */
    @SuppressWarnings("all")
    public <T> Object getValueFrom(String key, T defValue, int dataType, int type) {

        final SharedPreferences sp = getPrefsForType(type);
        if (sp == null) {
            Logger.error(getPrefsName(), "get[sp is null]");
            return defValue;
        }

        switch (dataType) {
            case 0: { // int
                if (defValue instanceof Number) {
                    return sp.getInt(key, ((Number) defValue).intValue());
                } else {
                    throw new NumberFormatException();
                }
            }

            case 1: { // long
                if (defValue instanceof Number) {
                    return sp.getLong(key, ((Number) defValue).longValue());
                } else {
                    throw new NumberFormatException();
                }
            }

            case 2: { // float
                if (defValue instanceof Number) {
                    return sp.getFloat(key, ((Number) defValue).floatValue());
                } else {
                    throw new NumberFormatException();
                }
            }

            case 3: { // String
                if (defValue == null || (defValue instanceof String)) {
                    return sp.getString(key, (String) defValue);
                } else {
                    throw new ClassCastException();
                }
            }

            case 4: { // boolean
                if (defValue instanceof Boolean) {
                    return sp.getBoolean(key, (Boolean) defValue);
                } else {
                    throw new ClassCastException();
                }
            }

            case 5: { // Set<String>
                if (defValue == null || (defValue instanceof Set)) {
                    return sp.getStringSet(key, (Set) defValue);
                } else {
                    throw new ClassCastException();
                }
            }

        }
        // Reached only for a dataType outside 0 to 5.
        return defValue;
    }

    public abstract String getPrefsName();

    /**
     * Passed to Context.getSharedPreferences and MultiprocessSharedPreferences; the MMKV path
     * ignores it.
     */
    public abstract int getMode();

    /**
     * An empty name disables storage: every lookup logs an error and yields null.
     */
    public abstract String getTableName();
}
