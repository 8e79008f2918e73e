// Stand-in for Bugly's CrashReport (the user data attached to crash reports).
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CrashReport {

    private static final Map<String, String> userData = new ConcurrentHashMap<>();

    private CrashReport() {
    }

    /** Removes a key from the user data sent with crash reports; returns its value, or null. */
    public static String removeUserData(Context context, String key) {
        return key == null ? null : userData.remove(key);
    }
}
