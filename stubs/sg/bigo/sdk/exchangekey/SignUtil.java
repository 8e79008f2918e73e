// Stand-in for the Bigo key-exchange SDK's SignUtil (switches the SDK to its test environment).
package sg.bigo.sdk.exchangekey;

public final class SignUtil {

    private SignUtil() {
    }

    /** The stand-in keeps no keys, so there is nothing that differs in the test environment. */
    public static void setTestEnv() {
    }
}
