/*
 * Mutable snapshot that BusyMonitorCenter fills with its busy and background flags just before
 * notifying; toString feeds the debug log.
 */
package sg.bigo.game.monitor.data;

public final class BusyMonitorData {
    public boolean isBusy = false;
    public boolean isBackground = false;

    public boolean isLive() {
        return false;
    }

    @Override
    public String toString() {
        return "BusyMonitorData{" +
                "isBusy=" + isBusy +
                ", isBackground=" + isBackground +
                ", isLive=" + isLive() +
                '}';
    }
}
