/*
 * Adds up the time spent away between recordLeaveTime and recordJoinTime calls. Both use
 * uptimeMillis, which does not advance during deep sleep.
 */
package sg.bigo.game.game.stat;

import android.os.SystemClock;

import sg.bigo.log.Logger;

public class StatisticTimeManager {
    private long leaveTime;
    private int stayTime;

    public void recordLeaveTime() {
        this.leaveTime = SystemClock.uptimeMillis();
        Logger.log(TAG, "(recordLeaveTime): " + leaveTime);
    }

    private static final String TAG = "StatisticTimeManager";

    public void recordJoinTime() {
        // A join without a pending leave adds nothing. Resetting leaveTime to 0 keeps a repeated
        // join from counting twice. For example, leave at 1000 and join at 4500 adds 3500.
        if (leaveTime > 0) {
            long currentUptimeMillis = SystemClock.uptimeMillis();
            this.stayTime += (int) (currentUptimeMillis - leaveTime);
            leaveTime = 0L;
            Logger.log(TAG, "(recordJoinTime): " + stayTime);
        }
    }

    public int getStayTime() {
        return stayTime;
    }
}
