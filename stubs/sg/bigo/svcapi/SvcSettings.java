// Stand-in for the Bigo service API's SvcSettings (switches of the service connection).
package sg.bigo.svcapi;

public final class SvcSettings {

    private static volatile int sMode;
    private static volatile boolean sCompact;
    private static volatile boolean sEnabled;

    private SvcSettings() {
    }

    public static void setMode(int mode) {
        sMode = mode;
    }

    public static int getMode() {
        return sMode;
    }

    public static void setCompact(boolean compact) {
        sCompact = compact;
    }

    public static boolean isCompact() {
        return sCompact;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }
}
