// Stand-in for the Bigo common library's LogFilter (the package prefixes whose log lines are kept).
package sg.bigo.common;

public final class LogFilter {
    private static volatile String[] sWhitelist = new String[0];

    private LogFilter() {
    }

    /** Null entries (an unknown host name) are kept as given. */
    public static void setWhitelist(String[] prefixes) {
        sWhitelist = prefixes != null ? prefixes.clone() : new String[0];
    }
}
