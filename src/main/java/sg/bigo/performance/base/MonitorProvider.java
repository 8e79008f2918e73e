/*
 * Looks up the BaseMonitor registered under an integer monitor id.
 */
package sg.bigo.performance.base;

public interface MonitorProvider {

    BaseMonitor getMonitor(int id);
}
