// Stand-in for the Bigo service API's YYTimeouts (the timeout level of server requests).
package sg.bigo.svcapi;

public final class YYTimeouts {

    /** Told when the level changes. */
    public interface Callback {
        void onLevelChanged(int level);
    }

    private static volatile Callback sCallback;

    private YYTimeouts() {
    }

    public static void setLevel(int level) {
        Callback cb = sCallback;
        if (cb != null) {
            cb.onLevelChanged(level);
        }
    }

    public static void setCallback(Callback callback) {
        sCallback = callback;
    }
}
