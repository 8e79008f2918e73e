package sg.bigo.sdk.blivestat;

import java.util.UUID;

/**
 * The id of the current stats session; a new one is made when a process starts its stats.
 */
public final class SessionManager {

    private static volatile String sessionId;

    private SessionManager() {
    }

    public static synchronized void init() {
        sessionId = UUID.randomUUID().toString().replace("-", "");
    }

    public static synchronized String getSessionId() {
        if (sessionId == null) {
            init();
        }
        return sessionId;
    }
}
