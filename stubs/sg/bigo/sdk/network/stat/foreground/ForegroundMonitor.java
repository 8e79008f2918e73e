// Stand-in for the Bigo network SDK's ForegroundMonitor (whether the app is in the foreground, for the network service).
package sg.bigo.sdk.network.stat.foreground;

public final class ForegroundMonitor {

    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    private volatile boolean foreground;

    private ForegroundMonitor() {
    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
