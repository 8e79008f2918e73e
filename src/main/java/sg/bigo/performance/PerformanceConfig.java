/*
 * Mutable holder filled by Performance.Builder and passed to MonitorRegistry.init, which keeps it
 * as MonitorRegistry.config, installs the custom factory and listener, and sets up each listed
 * monitor id.
 */
package sg.bigo.performance;

import java.util.Arrays;
import java.util.List;

import sg.bigo.performance.base.MonitorProvider;
import sg.bigo.performance.listener.PerformanceListener;
import sg.bigo.performance.monitor.boot.ActivityCounter;

public final class PerformanceConfig {

    /** Whether the monitors run; BootMonitor reads it before it hooks the main looper. */
    public static volatile boolean enabled = true;

    /**
     * Boot monitor timeout; stays 0 unless setTimeout is called.
     */
    private long timeoutMs;

    private List<ActivityCounter> bootTasks;
    private int[] monitorIds;
    /**
     * Asked first for each id; returning null lets the built-in factory answer.
     */
    private MonitorProvider monitorFactory;
    private PerformanceListener listener;

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public List<ActivityCounter> getBootTasks() {
        return bootTasks;
    }

    public void setBootTasks(ActivityCounter... tasks) {
        // Arrays.asList gives a fixed-size list backed by the varargs array; passing no tasks
        // yields an empty list, while never calling this leaves null.
        this.bootTasks = Arrays.asList(tasks);
    }

    public int[] getMonitorIds() {
        return monitorIds;
    }

    /**
     * The array is kept as given, so changes to it before start alter which monitors are set up.
     */
    public void setMonitorIds(int[] enableIds) {
        this.monitorIds = enableIds;
    }

    public PerformanceListener getListener() {
        return listener;
    }

    public void setListener(PerformanceListener listener) {
        this.listener = listener;
    }

    public MonitorProvider getMonitorFactory() {
        return monitorFactory;
    }

    public void setMonitorFactory(MonitorProvider monitorFactory) {
        this.monitorFactory = monitorFactory;
    }
}
