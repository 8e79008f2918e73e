// Stand-in for the Bigo exchange-key SDK's entry: loads the SDK's native libraries through the app's loader.
package sg.bigo.sdk.exchangekey;

public final class ExchangeKey {

    /** Loads native libraries by name for the SDK. */
    public interface LibraryLoader {
        void loadLibraries(String[] libraries);
    }

    private static volatile LibraryLoader sLoader;
    private static volatile int sMode;

    private ExchangeKey() {
    }

    /** Keeps the loader and key mode; this stand-in ships no native library to load. */
    public static void init(LibraryLoader loader, int mode) {
        sLoader = loader;
        sMode = mode;
    }
}
