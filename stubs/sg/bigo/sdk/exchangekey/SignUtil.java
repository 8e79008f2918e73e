// Stand-in for the Bigo exchange-key SDK's signing helper: only the test-environment switch.
package sg.bigo.sdk.exchangekey;

public final class SignUtil {
    private static volatile boolean sTestEnv;

    private SignUtil() {
    }

    public static void setTestEnv() {
        sTestEnv = true;
    }
}
