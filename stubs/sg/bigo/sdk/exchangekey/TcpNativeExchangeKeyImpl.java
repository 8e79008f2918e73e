// Plain stand-in for the Bigo exchange-key SDK's native TCP key exchange: there is no native part to start.
package sg.bigo.sdk.exchangekey;

public final class TcpNativeExchangeKeyImpl {
    private static volatile boolean sInitialized;

    private TcpNativeExchangeKeyImpl() {
    }

    public static void initNative() {
        sInitialized = true;
    }
}
