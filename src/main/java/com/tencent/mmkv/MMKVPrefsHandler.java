package com.tencent.mmkv;

/**
 * Overloads differ only in parameter types and order, so argument types select the method.
 */
public interface MMKVPrefsHandler {
    void z(MMKVLogLevel level, final String file, int line, final String function, final String message);

    void z(String tag, int op, String event);

    void z(String sharedName, String event, int operation);

    void z(String sharedName, int event, int operation);

    boolean z();
}
