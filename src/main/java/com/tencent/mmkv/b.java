package com.tencent.mmkv;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports import failures and waits for another process's file lock to the handler and the
 * reporter given to c.z(Context, v, x).
 */
class b {
    static final int OP_IMPORT = 1;
    static final int OP_WAIT_PROCESS = 2;

    static void z(String name, String notImported) {
        if (c.handler != null) {
            c.handler.z(name, notImported, OP_IMPORT);
        }
        if (c.reporter != null) {
            Map<String, String> info = new HashMap<>();
            info.put("name", name);
            info.put("keys", notImported);
            c.reporter.z("MMKV_Import_Fail", info);
        }
    }

    static void z(long waitTime, String name) {
        if (c.handler != null) {
            c.handler.z(name, (int) waitTime, OP_WAIT_PROCESS);
        }
        if (c.reporter != null) {
            Map<String, String> info = new HashMap<>();
            info.put("name", name);
            info.put("wait", String.valueOf(waitTime));
            c.reporter.z("MMKV_Wait_Process", info);
        }
    }
}
