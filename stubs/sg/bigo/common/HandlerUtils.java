// Stand-in for the Bigo common library's HandlerUtils (delayed main-thread work; shares UiThread's handler).
package sg.bigo.common;

public final class HandlerUtils {
    private HandlerUtils() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        UiThread.postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        UiThread.postDelayed(runnable, delayMillis);
    }
}
