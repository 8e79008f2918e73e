/*
 * Callback contract that hands an event name, plus its string details, to a reporter.
 */
package com.tencent.mmkv;

import java.util.Map;

public interface MMKVEventReporter {

    void report(String event, Map<String, String> eventInfo);
}
