// Stand-in for the Bigo common library's runtime config (what AppContext.getRuntimeConfig hands to the service client).
package sg.bigo.common;

/** The process this code runs in and whether it runs as a debug build. */
public final class RuntimeConfig {
    public final boolean debug;
    public final String processName;

    public RuntimeConfig(boolean debug, String processName) {
        this.debug = debug;
        this.processName = processName;
    }
}
