package sg.bigo.sdk.blivestat.base.event;

/**
 * The app type the stats are sent for. BLiveStatisConfig.init sets it from the app's stat app id.
 */
public final class EventConfig {

    public static int appType;

    private EventConfig() {
    }
}
