package sg.bigo.performance.base;

import java.util.Map;

/**
 * What a monitor reports: a title and its values.
 */
public abstract class MonitorEvent {

    protected abstract String getTitle();

    public abstract Map<String, String> toMap();

    public final String title() {
        return getTitle();
    }
}
