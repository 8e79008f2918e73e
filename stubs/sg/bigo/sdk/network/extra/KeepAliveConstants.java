// Stand-in for the Bigo network SDK's KeepAliveConstants (the intent action of the service's keep-alive alarm).
package sg.bigo.sdk.network.extra;

public final class KeepAliveConstants {

    public static final String ACTION_KEEPALIVE = "sg.bigo.sdk.network.extra.ACTION_KEEPALIVE";

    private KeepAliveConstants() {
    }
}
