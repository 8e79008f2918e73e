// Stand-in for the Bigo web SDK's entry: the JS bridge configuration and its debug switch.
package sg.bigo.web.jsbridge;

public final class JsBridgeSdk {
    /** The name under which the bridge object is put on the page's window. */
    public static final String JS_INTERFACE_NAME = "AppJsBridge";
    /** The page-side function every answer and event is handed to. */
    public static final String JS_RECEIVER = "window.AppJsBridgeReceiver";

    private static final JsBridgeConfig CONFIG = new JsBridgeConfig();
    private static volatile boolean debug;

    private JsBridgeSdk() {
    }

    public static JsBridgeConfig getConfig() {
        return CONFIG;
    }

    public static void setDebug(boolean debug) {
        JsBridgeSdk.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
