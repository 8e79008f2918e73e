package sg.bigo.live.room;

import android.content.Context;

import com.yy.sdk.media.MediaSdk;

import sg.bigo.log.Logger;

/**
 * Owns the process's voice media SDK. init keeps the context, start creates the SDK once.
 */
public class RoomManager {
    private static final RoomManager INSTANCE = new RoomManager();

    private Context context;
    private volatile MediaSdk mediaSdk;

    public static RoomManager getInstance() {
        return INSTANCE;
    }

    /** The media SDK, or null before start. */
    public static MediaSdk mediaSdk() {
        return INSTANCE.mediaSdk;
    }

    public void init(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        if (mediaSdk == null) {
            mediaSdk = new MediaSdk();
            Logger.i(Config.TAG, "room manager started " + Config.LOG_SUFFIX);
        }
    }

    public Context getContext() {
        return context;
    }
}
