package sg.bigo.game.app;

import android.app.Application;

import sg.bigo.log.Logger;

/**
 * Start-up hook of the room process's session; the session itself is restored by the delegate's
 * IO task, so init only marks the step done once.
 */
public final class SessionBootstrap {
    private static final SessionBootstrap INSTANCE = new SessionBootstrap();
    private volatile boolean initialized;

    public static SessionBootstrap getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (!initialized) {
            initialized = true;
            Logger.i("SessionBootstrap", "session bootstrap in " + application.getPackageName());
        }
    }
}
