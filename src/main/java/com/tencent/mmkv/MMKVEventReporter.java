package com.tencent.mmkv;

import java.util.Map;

public interface MMKVEventReporter {

    /**
     * Receives a named event with its details as string pairs.
     */
    void z(String event, Map<String, String> eventInfo);
}
