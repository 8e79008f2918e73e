// Stand-in for the Bigo key-exchange SDK's native TCP key exchange (the server stand-in needs no key, so nothing is negotiated).
package sg.bigo.sdk.exchangekey;

public final class TcpNativeExchangeKeyImpl {

    private static volatile boolean sInited;

    private TcpNativeExchangeKeyImpl() {
    }

    public static void initNative() {
        sInited = true;
    }
}
