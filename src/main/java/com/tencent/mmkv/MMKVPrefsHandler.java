package com.tencent.mmkv;

/**
 * Takes the glue's log lines when wantLogRedirecting() is true, and its import failures and
 * lock waits (operation ImportReporter.OP_IMPORT or OP_WAIT_PROCESS).
 */
public interface MMKVPrefsHandler {
    void mmkvLog(MMKVLogLevel level, final String file, int line, final String function, final String message);

    void onEvent(String tag, int op, String event);

    void onFailure(String sharedName, String event, int operation);

    void onWait(String sharedName, int event, int operation);

    boolean wantLogRedirecting();
}
