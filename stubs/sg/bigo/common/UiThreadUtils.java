// Stand-in for the Bigo common library's UiThreadUtils (main-thread work; shares UiThread's handler).
package sg.bigo.common;

public final class UiThreadUtils {
    private UiThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        UiThread.run(runnable);
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        UiThread.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        UiThread.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        UiThread.removeCallbacks(runnable);
    }
}
