package sg.bigo.performance;

import android.util.Log;
import android.util.SparseArray;

import sg.bigo.performance.base.BaseMonitor;
import sg.bigo.performance.base.MonitorProvider;
import sg.bigo.performance.context.PerformanceContext;
import sg.bigo.performance.listener.ListenerRegistry;

public final class MonitorRegistry {

    /**
     * Holds one instance per id. SparseArray is not synchronized.
     */
    private static final SparseArray<BaseMonitor> monitorCache = new SparseArray<BaseMonitor>();

    /**
     * We provide some default monitors,
     * but we also support you write you own monitors
     *
     */
    private static MonitorProvider customFactory;
    private static MonitorProvider defaultFactory = new MonitorFactory();

    static BaseMonitor noOpMonitor = new NoOpMonitor();

    static PerformanceConfig config;

    private static BaseMonitor createMonitor(int monitorId) {
        // The custom provider is asked first and can override built-in ids; a null result falls
        // back to the defaults.
        if (customFactory != null) {
            // find from custom monitors.
            BaseMonitor monitor = customFactory.getMonitor(monitorId);
            if (monitor != null) {
                return monitor;
            }
        }
        return defaultFactory.getMonitor(monitorId);
    }

    /**
     * Return a monitor related to the constant of [monitorId]
     * @param monitorId the monitor ID
     */
    public static <T extends BaseMonitor> T getMonitor(int monitorId) {
        BaseMonitor monitor = monitorCache.get(monitorId);
        if (monitor == null) {
            // get fresh one
            monitor = createMonitor(monitorId);
            // The no-op monitor is cached too, so a provider change after the first lookup does
            // not affect ids already cached.
            monitorCache.put(monitorId, monitor);
        }
        // Unchecked cast; a wrong T fails with ClassCastException where the caller assigns the
        // result.
        return (T)monitor;
    }

    /**
     * Did actions to setup monitors.
     * @param enableMonitors which monitors should be enabled
     */
    final static void setupMonitors(int[] enableMonitors) {
        for (int monitorId : enableMonitors) {
            BaseMonitor monitor = getMonitor(monitorId);
            boolean result = monitor.setup(PerformanceContext.getContext());

            // start() runs even when setup returned false; the result only changes the log line.
            monitor.start();

            Log.d("Monitors",
                    monitor.getClass().getSimpleName()
                            + (result?" setup complete!":" setup failed")
            );
        }
    }

    final static void init(PerformanceConfig config) {
        // Must be stored before setupMonitors, because MonitorFactory reads it when building the
        // boot monitor.
        MonitorRegistry.config = config;
        customFactory = config.getMonitorFactory();
        ListenerRegistry.register(config.getListener());
        setupMonitors(config.getMonitorIds());
    }
}
