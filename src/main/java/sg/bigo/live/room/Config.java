package sg.bigo.live.room;

/** Log tags of the room code. */
public final class Config {
    public static final String TAG = "RoomSession";
    public static final String LOG_SUFFIX = "[room]";

    private Config() {
    }
}
