package sg.bigo.log;

import com.tencent.mmkv.MMKVEventReporter;

import java.util.Map;

/**
 * Reports MMKV's events (import, demotion) to the log.
 */
public class MMKVReporter implements MMKVEventReporter {
    @Override
    public void report(String event, Map<String, String> eventInfo) {
        Logger.i("MMKVReporter", event + " " + eventInfo);
    }
}
