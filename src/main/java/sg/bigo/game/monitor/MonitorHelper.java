/*
 * Empty class without members; BusyMonitorCenter only creates and holds one instance.
 */
package sg.bigo.game.monitor;

public class MonitorHelper {
}
