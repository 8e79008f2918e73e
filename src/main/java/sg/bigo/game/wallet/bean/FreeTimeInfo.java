/*
 * JSON-stored record of a free-play window: status 1 means active, freeTime is its length in
 * seconds, and startFreeTime is its wall-clock start in milliseconds. The remaining time and
 * expiry are computed against System.currentTimeMillis.
 */
package sg.bigo.game.wallet.bean;

import com.google.gson.annotations.SerializedName;

import sg.bigo.log.Logger;

public class FreeTimeInfo {
    /**
     * Gson writes these numeric keys instead of the field names. The default of -1 marks "not
     * loaded".
     */
    @SerializedName("1")
    public int status = -1;
    @SerializedName("2")
    public int freeTime;
    @SerializedName("3")
    public long startFreeTime;
    @SerializedName("5")
    public int localStartFreeTime;

    public FreeTimeInfo() {
    }

    public int getRemainingFreeTime() {
        if (status != 1) {
            return 0;
        }
        // For freeTime 3600 and a start 90,500 ms ago, the result is 3600 - 90 = 3510. After the
        // window has expired, the value turns negative.
        int currentFreeTime = freeTime - ((int) (System.currentTimeMillis() - startFreeTime)) / 1000;
        Logger.i("FreeTimeInfo", "(getRemainingFreeTime): " + currentFreeTime);

        return currentFreeTime;
    }

    public boolean updateFreeTimeIfExpired() {
        // Expired means the window's end is at or before now. Only then are three fields reset and
        // true returned; localStartFreeTime is left unchanged.
        if (status != 1 || (startFreeTime + freeTime * 1000) > System.currentTimeMillis()) {
            return false;
        }

        // expired
        Logger.i("FreeTimeInfo", "(updateFreeTimeIfExpired):set normal ");
        status = 0;
        freeTime = 0;
        startFreeTime = 0;
        return true;
    }

    public void setFreeTimeInfo(FreeTimeInfo info) {
        Logger.d("FreeTimeInfo", "(setFreeTimeInfo)new: " + info);
        status = info.status;
        freeTime = info.freeTime;
        startFreeTime = info.startFreeTime;
        localStartFreeTime = info.localStartFreeTime;
    }

    @Override public String toString() {
        return "FreeTimeInfo{" +
                "status=" + status +
                ", freeTime=" + freeTime +
                ", startFreeTime=" + startFreeTime +
                ", localStartFreeTime=" + localStartFreeTime +
                '}';
    }
}
