// Stand-in for the Bigo network SDK's NetworkQualityMonitor (hands the server link's quality score to one listener).
package sg.bigo.sdk.network.util;

public final class NetworkQualityMonitor {

    public interface Listener {
        void onQualityScore(int score);

        void onQualityFailed(int error);
    }

    private static volatile Listener sListener;

    private NetworkQualityMonitor() {
    }

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    static void onScore(int score) {
        Listener l = sListener;
        if (l != null) {
            l.onQualityScore(score);
        }
    }

    static void onFailure(int error) {
        Listener l = sListener;
        if (l != null) {
            l.onQualityFailed(error);
        }
    }
}
