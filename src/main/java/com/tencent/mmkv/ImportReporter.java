package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports import failures and waits for another process's file lock to the handler and the
 * reporter given to MMKVSharedPreferences.init(Context, MMKVPrefsHandler, MMKVEventReporter).
 */
class ImportReporter {
    static final int OP_IMPORT = 1;
    static final int OP_WAIT_PROCESS = 2;

    static void reportImportFail(String name, String notImported) {
        if (MMKVSharedPreferences.handler != null) {
            MMKVSharedPreferences.handler.onFailure(name, notImported, OP_IMPORT);
        }
        if (MMKVSharedPreferences.reporter != null) {
            Map<String, String> info = new HashMap<>();
            info.put("name", name);
            info.put("keys", notImported);
            MMKVSharedPreferences.reporter.report("MMKV_Import_Fail", info);
        }
    }

    static void reportWaitProcess(long waitTime, String name) {
        if (MMKVSharedPreferences.handler != null) {
            MMKVSharedPreferences.handler.onWait(name, (int) waitTime, OP_WAIT_PROCESS);
        }
        if (MMKVSharedPreferences.reporter != null) {
            Map<String, String> info = new HashMap<>();
            info.put("name", name);
            info.put("wait", String.valueOf(waitTime));
            MMKVSharedPreferences.reporter.report("MMKV_Wait_Process", info);
        }
    }
}
