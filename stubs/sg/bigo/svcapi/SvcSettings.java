// Stand-in for the Bigo service API's SvcSettings (switches of the service connection; the stand-in's
// link has no modes, so it takes them and changes nothing).
package sg.bigo.svcapi;

public final class SvcSettings {

    private SvcSettings() {
    }

    public static void setMode(int mode) {
    }

    public static void setCompact(boolean compact) {
    }

    public static void setEnabled(boolean enabled) {
    }
}
