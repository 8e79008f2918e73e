package com.tencent.mmkv;

/**
 * Logging contract with four levels, each taking a tag and a message.
 */
public interface MMKVLogger {
    void info(String logTag, String logMsg);

    void warn(String logTag, String logMsg);

    void debug(String logTag, String logMsg);

    void error(String logTag, String logMsg);
}
