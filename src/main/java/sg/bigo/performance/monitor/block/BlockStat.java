package sg.bigo.performance.monitor.block;

import java.util.LinkedHashMap;
import java.util.Map;

import sg.bigo.performance.base.MonitorEvent;

/**
 * A main-thread block: how long it lasted at least, the main thread's stack, and a tag that is the
 * same for blocks with the same stack.
 */
public class BlockStat extends MonitorEvent {

    public long blockTimeMs;
    public String stack;
    public String tag;

    public BlockStat(long blockTimeMs, StackTraceElement[] elements) {
        this.blockTimeMs = blockTimeMs;
        this.stack = getStackTrace(elements);
        this.tag = getHashTag(elements);
    }

    /** One frame a line. */
    public static String getStackTrace(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        if (elements != null) {
            for (StackTraceElement element : elements) {
                sb.append(element.toString()).append('\n');
            }
        }
        return sb.toString();
    }

    public static String getHashTag(StackTraceElement[] elements) {
        return Integer.toHexString(getStackTrace(elements).hashCode());
    }

    @Override
    protected String getTitle() {
        return "Block";
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("block_time", Long.toString(blockTimeMs));
        map.put("block_stack", stack);
        map.put("block_tag", tag);
        return map;
    }
}
