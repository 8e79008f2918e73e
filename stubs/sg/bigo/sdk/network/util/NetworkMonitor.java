// Stand-in for the Bigo network SDK's NetworkMonitor (scores the server link from request round trips and failures).
package sg.bigo.sdk.network.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkMonitor {

    public interface NetworkStatListener {
        /** 0..100, 100 for a round trip under 200 ms. */
        void onScore(int score);

        /** Why a request failed (1 = timed out). */
        void onFailure(int error);
    }

    public static final int FAILURE_TIMEOUT = 1;

    private static final List<NetworkStatListener> LISTENERS = new CopyOnWriteArrayList<>();

    private NetworkMonitor() {
    }

    public static void addListener(NetworkStatListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    /** Told by the IPC client when an answer came back after rttMs. */
    public static void onAnswer(long rttMs) {
        int score = rttMs <= 200 ? 100 : (int) Math.max(0, 100 - (rttMs - 200) / 50);
        for (NetworkStatListener l : LISTENERS) {
            l.onScore(score);
        }
        NetworkQualityMonitor.onScore(score);
    }

    /** Told by the IPC client when a request got no answer in time. */
    public static void onTimeout() {
        for (NetworkStatListener l : LISTENERS) {
            l.onFailure(FAILURE_TIMEOUT);
        }
        NetworkQualityMonitor.onFailure(FAILURE_TIMEOUT);
    }
}
