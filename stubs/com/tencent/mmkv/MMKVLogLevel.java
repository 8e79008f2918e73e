// Stand-in for MMKV's log level enum (com.tencent:mmkv, whose store is native only).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
