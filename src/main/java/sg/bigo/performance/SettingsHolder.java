package sg.bigo.performance;

/**
 * Settings the builder writes and every monitor reads.
 */
public final class SettingsHolder {

    /** Milliseconds the main thread may stay busy before the block monitor reports it. */
    public static volatile int threshold = 2000;
    /** Times a monitor checks again before it gives up on a suspect (for example a leaked page). */
    public static volatile int maxRetries = 3;

    private SettingsHolder() {
    }
}
