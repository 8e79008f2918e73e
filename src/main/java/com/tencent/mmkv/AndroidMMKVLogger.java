package com.tencent.mmkv;

import android.util.Log;

/**
 * Routes to android.util.Log: z is info, y warn, x debug, w error.
 */
public class AndroidMMKVLogger implements MMKVLogger {

    @Override
    public void z(String logTag, String logMsg) {
        Log.i(logTag, logMsg);
    }

    @Override
    public void y(String logTag, String logMsg) {
        Log.w(logTag, logMsg);
    }

    @Override
    public void x(String logTag, String logMsg) {
        Log.d(logTag, logMsg);
    }

    @Override
    public void w(String logTag, String logMsg) {
        Log.e(logTag, logMsg);
    }
}
