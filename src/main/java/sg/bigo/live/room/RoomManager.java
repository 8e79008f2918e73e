package sg.bigo.live.room;

import android.content.Context;

import sg.bigo.log.Logger;

/**
 * The live-room side of this process, set up once YYService is bound: init keeps the context,
 * start opens it for rooms. No room is joined until a game asks for one.
 */
public final class RoomManager {
    private static final String TAG = "RoomManager";
    private static final RoomManager INSTANCE = new RoomManager();

    private volatile Context context;
    private volatile boolean started;

    private RoomManager() {
    }

    public static RoomManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Runs after init; a second start (a later bind) changes nothing. */
    public void start() {
        if (context == null) {
            Logger.e(TAG, "start before init");
            return;
        }
        if (!started) {
            started = true;
            Logger.i(TAG, "room manager started");
        }
    }
}
