package com.tencent.mmkv;

/**
 * Logging sink with four methods, one per severity level.
 */
public interface MMKVLogger {
    void z(String logTag, String logMsg);

    void y(String logTag, String logMsg);

    void x(String logTag, String logMsg);

    void w(String logTag, String logMsg);
}
