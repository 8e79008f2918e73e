/*
 * Holds one session's stat fields and flattens them to a string map for reporting. The Gson names
 * match the field names, which serve the debug JSON log. step is changed only through setStep,
 * which also stamps occurTime. Fields never set stay 0 or null.
 */
package sg.bigo.game.game.stat;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class GameStatData {
    /**
     * Private with no getter, so every step change goes through setStep and gets a fresh
     * occurTime.
     */
    @SerializedName("step")
    private int step;

    /**
     * 游戏类型
     */
    @SerializedName("gameType")
    public int gameType;

    /**
     * 游戏玩家人数
     */
    @SerializedName("playerCount")
    public int playerCount;

    /**
     * uid
     */
    @SerializedName("uid")
    public int uid;

    /**
     * 房间号
     */
    @SerializedName("roomId")
    public String roomId;

    /**
     * sessionId 初始为时间戳，游戏开始后为房间号
     */
    @SerializedName("sessionId")
    public String sessionId;

    /**
     * Stays 0 when the session never reached markMatchStart.
     */
    @SerializedName("matchStartTime")
    public long matchStartTime;

    @SerializedName("gameStartTime")
    public long gameStartTime;

    @SerializedName("failCode")
    public int failCode;

    @SerializedName("occurTime")
    public long occurTime;

    public void setStep(int step) {
        this.step = step;
        this.occurTime = System.currentTimeMillis();
    }

    public Map<String, String> toStatMap() {
        Map<String, String> statMap = new HashMap<>();
        statMap.put("gameType", String.valueOf(gameType));
        statMap.put("playerCount", String.valueOf(playerCount));
        statMap.put("uid", String.valueOf(uid));
        statMap.put("step", String.valueOf(step));
        // Put as-is, so it is null for sessions that ended before markGameStart set it.
        statMap.put("roomId", roomId);
        statMap.put("failCode", String.valueOf(failCode));
        statMap.put("matchStartTime", String.valueOf(matchStartTime));
        statMap.put("gameStartTime", String.valueOf(gameStartTime));
        // sessionId is not included in the report map, only roomId.
        statMap.put("occurTime", String.valueOf(occurTime));
        return statMap;
    }
}
