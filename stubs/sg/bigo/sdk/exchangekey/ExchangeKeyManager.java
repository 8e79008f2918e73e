// Stand-in for the Bigo exchange-key SDK's manager (same set-up as ExchangeKey.init, under two names).
package sg.bigo.sdk.exchangekey;

public final class ExchangeKeyManager {
    private ExchangeKeyManager() {
    }

    public static void init(ExchangeKey.LibraryLoader loader, int mode) {
        ExchangeKey.init(loader, mode);
    }

    public static void setup(ExchangeKey.LibraryLoader loader, int mode) {
        ExchangeKey.init(loader, mode);
    }
}
