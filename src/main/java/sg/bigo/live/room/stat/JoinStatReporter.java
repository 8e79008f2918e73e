package sg.bigo.live.room.stat;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.sdk.blivestat.BLiveStatisConfig;

/**
 * Times one side of joining a voice room (its type names which): from the session login to the
 * media link being established, and whether the app stayed in the foreground meanwhile. One event
 * a join.
 */
public abstract class JoinStatReporter {
    private final String type;
    private long sessionLoginTime;
    private long mediaLoginTime;
    private boolean foreground = true;
    private boolean wentBackground;

    protected JoinStatReporter(String type) {
        this.type = type;
    }

    public synchronized void onSessionLogined() {
        sessionLoginTime = System.currentTimeMillis();
        mediaLoginTime = 0;
        wentBackground = !foreground;
    }

    public synchronized void onMediaLogined() {
        mediaLoginTime = System.currentTimeMillis();
    }

    public synchronized void onMediaEstablished(boolean success) {
        if (sessionLoginTime == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("result", success ? "1" : "0");
        params.put("login_cost", String.valueOf((mediaLoginTime == 0 ? now : mediaLoginTime) - sessionLoginTime));
        params.put("total_cost", String.valueOf(now - sessionLoginTime));
        params.put("background", wentBackground ? "1" : "0");
        BLiveStatisConfig.getInstance().reportGeneralEvent("0501001", params);
        sessionLoginTime = 0;
    }

    public synchronized void setForeground(boolean foreground) {
        this.foreground = foreground;
        if (!foreground) {
            wentBackground = true;
        }
    }
}
