// Stand-in for the Bigo key-exchange SDK's ExchangeKeyManager (holds the client and library loader the app sets up).
package sg.bigo.sdk.exchangekey;

public final class ExchangeKeyManager {

    private static volatile Object sClient;
    private static volatile ExchangeKey.LibraryLoader sLoader;
    private static volatile int sVersion;

    private ExchangeKeyManager() {
    }

    public static void init(Object client, int version) {
        sClient = client;
        sVersion = version;
    }

    public static void setup(ExchangeKey.LibraryLoader loader, int version) {
        ExchangeKey.init(loader, version);
        sLoader = loader;
        sVersion = version;
    }
}
