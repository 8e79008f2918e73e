package com.tencent.mmkv;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * One import of a SharedPreferences file into its MMKV store, run by u under the file lock.
 */
class a implements Callable<Boolean> {
    private final String name;
    private final SharedPreferences source;
    private final c target;

    a(String name, SharedPreferences source, c target) {
        this.name = name;
        this.source = source;
        this.target = target;
    }

    @Override
    public Boolean call() {
        return u.y(name, source, target);
    }
}
