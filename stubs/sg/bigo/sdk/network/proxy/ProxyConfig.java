// Stand-in for the Bigo network SDK's ProxyConfig (the proxy the SDK may go through; kept, never dialled).
package sg.bigo.sdk.network.proxy;

public final class ProxyConfig {

    public static volatile String host;
    public static volatile String user;
    public static volatile String password;
    public static volatile String token;

    private ProxyConfig() {
    }
}
