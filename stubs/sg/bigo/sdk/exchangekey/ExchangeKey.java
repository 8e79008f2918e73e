// Stand-in for the Bigo key-exchange SDK's ExchangeKey entry (set up with the app's native-library loader).
package sg.bigo.sdk.exchangekey;

public final class ExchangeKey {

    /** Loads native libraries by name for the SDK. */
    public interface LibraryLoader {
        void loadLibraries(String[] libraries);
    }

    private static volatile LibraryLoader sLoader;
    private static volatile int sVersion;

    private ExchangeKey() {
    }

    /** The stand-in has no native part, so it asks the loader for no library. */
    public static void init(LibraryLoader loader, int version) {
        sLoader = loader;
        sVersion = version;
    }
}
