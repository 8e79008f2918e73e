// Stand-in for the Venus script engine's manager switch (whether the engine's media side, its sound requests, is on).
package sg.bigo.game.venus;

public final class VenusManager {

    private static volatile boolean sEnabled = true;

    private VenusManager() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    static boolean isEnabled() {
        return sEnabled;
    }
}
