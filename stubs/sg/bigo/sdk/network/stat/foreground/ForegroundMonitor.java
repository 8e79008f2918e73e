// Stand-in for the Bigo network SDK's ForegroundMonitor (told whether the app is in the foreground;
// the stand-in's link does not change with it, so it keeps nothing).
package sg.bigo.sdk.network.stat.foreground;

public final class ForegroundMonitor {

    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    private ForegroundMonitor() {
    }

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public void setForeground(boolean foreground) {
    }
}
