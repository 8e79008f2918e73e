package sg.bigo.performance;

import android.app.Application;

import sg.bigo.performance.base.MonitorProvider;
import sg.bigo.performance.context.PerformanceContext;
import sg.bigo.performance.listener.PerformanceListener;
import sg.bigo.performance.monitor.boot.ActivityCounter;

/**
 * Entry point. The builder collects settings, and start() hands them to MonitorRegistry.
 */
public final class Performance {

    /**
     * Start a new performance builder.
     * @param application the [Application] instance for this app.
     * @see PerformanceConfig
     * @return Builder.
     */
    public static Builder builder(Application application) {
        return new Builder(application);
    }

    public static class Builder {
        private final PerformanceConfig config;

        public Builder(Application application) {
            // The context is set up when the builder is created, before any monitor's setup reads
            // PerformanceContext.getContext().
            PerformanceContext.init(application);
            config = new PerformanceConfig();
        }

        /**
         * Set the threshold for the monitors.
         */
        public final Builder setThreshold(int threshold) {
            // Written to static SettingsHolder fields rather than the config, so it takes effect
            // at once and every builder shares it.
            SettingsHolder.threshold = threshold;
            return this;
        }

        /**
         * Set the enabled monitors by this SDK.
         * @param ids the presets monitors IDs.
         */
        public final Builder enableMonitors(int ... ids) {
            // The array is stored as passed, so changing an explicitly passed array afterwards
            // changes the config.
            config.setMonitorIds(ids);
            return this;
        }

        /**
         * Get notifications about monitors in this SDK.
         * @param listener listener for performance monitor.
         */
        public final Builder setCallback(PerformanceListener listener) {
            config.setListener(listener);
            return this;
        }

        /**
         * These tasks are passed to the boot monitor.
         */
        public final Builder setBootTasks(ActivityCounter ... tasks) {
            // Stored as a fixed-size list backed by the varargs array.
            config.setBootTasks(tasks);
            return this;
        }

        /**
         * Monitors this provider gives are used before the built-in ones.
         * @param provider the app's own monitor provider.
         */
        public final Builder setMonitorFactory(MonitorProvider provider) {
            config.setMonitorFactory(provider);
            return this;
        }

        /**
         * Max retries used by the monitors.
         */
        public final Builder setMaxRetries(int retries) {
            SettingsHolder.maxRetries = retries;
            return this;
        }

        /**
         * Timeout passed to the boot monitor.
         */
        public final Builder setTimeout(long interval) {
            config.setTimeoutMs(interval);
            return this;
        }

        /**
         * Sets up the enabled monitors; call it after the above setup methods are done.
         */
        public final void start() {
            // enableMonitors must have been called first, because setupMonitors iterates the ids
            // and fails on null. A second call runs setup and start again on the cached monitors.
            MonitorRegistry.init(config);
        }
    }
}
