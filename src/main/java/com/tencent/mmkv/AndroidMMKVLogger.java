/*
 * Implements MMKVLogger on top of logcat, passing the caller's tag and message through unchanged,
 * so each entry shows up under that tag at the matching priority.
 */
package com.tencent.mmkv;

import android.util.Log;

/**
 * Routes each level to the android.util.Log method of that level.
 */
public class AndroidMMKVLogger implements MMKVLogger {

    @Override
    public void info(String logTag, String logMsg) {
        Log.i(logTag, logMsg);
    }

    @Override
    public void warn(String logTag, String logMsg) {
        Log.w(logTag, logMsg);
    }

    @Override
    public void debug(String logTag, String logMsg) {
        Log.d(logTag, logMsg);
    }

    @Override
    public void error(String logTag, String logMsg) {
        Log.e(logTag, logMsg);
    }
}
