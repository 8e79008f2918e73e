/*
 * Built-in provider that MonitorRegistry asks after any custom factory returns null; ids 3, 4 and
 * 5 give new leak, block and boot monitors, and any other id gives the shared no-op monitor.
 */
package sg.bigo.performance;

import sg.bigo.performance.base.BaseMonitor;
import sg.bigo.performance.base.MonitorProvider;
import sg.bigo.performance.monitor.block.BlockMonitor;
import sg.bigo.performance.monitor.boot.BootMonitor;
import sg.bigo.performance.monitor.leak.LeakMonitor;

final class MonitorFactory implements MonitorProvider {

    @Override
    public BaseMonitor getMonitor(int id) {
        switch (id) {
            case 3:
                return new LeakMonitor();
            case 4:
                return new BlockMonitor();
            case 5:
                // Reads MonitorRegistry.config, which init assigns before it sets up any monitor.
                return new BootMonitor(
                        MonitorRegistry.config.getTimeoutMs(),
                        MonitorRegistry.config.getBootTasks()
                );
            default:
                return MonitorRegistry.noOpMonitor;
        }
    }
}
