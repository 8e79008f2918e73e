package com.tencent.mmkv;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * One import of a SharedPreferences file into its MMKV store, run by MMKVImporter under the file
 * lock.
 */
class ImportTask implements Callable<Boolean> {
    private final String name;
    private final SharedPreferences source;
    private final MMKVSharedPreferences target;

    ImportTask(String name, SharedPreferences source, MMKVSharedPreferences target) {
        this.name = name;
        this.source = source;
        this.target = target;
    }

    @Override
    public Boolean call() {
        return MMKVImporter.copyAndMark(name, source, target);
    }
}
