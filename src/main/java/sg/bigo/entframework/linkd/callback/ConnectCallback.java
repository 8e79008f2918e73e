package sg.bigo.entframework.linkd.callback;

/**
 * Result of a connect or reconnect asked of LinkdStateMonitor.
 */
public interface ConnectCallback {
    /** True when the link came up, false when it went down again instead. */
    void onConnectResult(boolean connected);
}
