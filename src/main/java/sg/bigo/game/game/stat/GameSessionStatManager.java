/*
 * Keeps one stat record for each game session in a concurrent map and reports it once the session
 * ends. markGameSessionStart must come first: it creates the record under a timestamp id and
 * returns that id. markGameStart moves the record under the room id, so every later call must pass
 * the id it returns. Cancel, fail and exit each set a final step and then call reportStat.
 * reportStat drops the record from the map on the UI thread, then sends it on a background thread.
 * Calls with an unknown id are ignored.
 */
package sg.bigo.game.game.stat;

import android.util.Log;

import bolts.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.utils.DebugConfig;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.sdk.blivestat.BLiveStatisConfig;

/**
 * 游戏过程相关战报信息上报
 */
public class GameSessionStatManager {
    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        static GameSessionStatManager INSTANCE = new GameSessionStatManager();
    }

    private GameSessionStatManager() {
    }

    public static GameSessionStatManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Keyed by the current session id: the timestamp string before markGameStart, the room id
     * after it. Records are removed from the UI-thread executor in removeReportedSession.
     */
    private Map<String, GameStatData> sessions = new ConcurrentHashMap<>();

    public String markGameSessionStart(int gameType, int playerCount) {
        Log.d("GameSessionStatManager", StringFormatter.format("markGameSessionStart[gameType=%d, playerCount=%d]", gameType, playerCount));

        // Two starts in the same millisecond get the same id, and the second put replaces the
        // first record.
        String sessionId = String.valueOf(System.currentTimeMillis());

        GameStatData data = new GameStatData();
        data.sessionId = sessionId;
        data.uid = UserSessionManager.getInstance().getUserInfo().getUid();
        data.gameType = gameType;
        data.playerCount = playerCount;
        sessions.put(sessionId, data);

        return sessionId;
    }

    /**
     * Reports only if the record is still in the map. A second end call after the record has been
     * removed does nothing.
     */
    private void markGameSessionEnd(String sessionId) {
        Log.d("GameSessionStatManager", StringFormatter.format("markGameSessionEnd[sessionId=%s]", sessionId));

        GameStatData session = findSession(sessionId);
        if (session == null) {
            return;
        }
        
        reportStat(session);
    }

    private GameStatData findSession(String sessionId) {
        return sessions.get(sessionId);
    }

    public void markMatchStart(String sessionId) {
        Log.d("GameSessionStatManager", StringFormatter.format("markMatchStart[sessionId=%s]", sessionId));

        GameStatData session = findSession(sessionId);
        if (session == null) {
            return;
        }

        // setStep also stamps occurTime, so the step and its time always change together.
        session.setStep(1);
        session.matchStartTime = System.currentTimeMillis();
    }

    public void markMatchCancel(String sessionId) {
        Log.d("GameSessionStatManager", StringFormatter.format("markMatchCancel[sessionId=%s]", sessionId));

        GameStatData session = findSession(sessionId);
        if (session == null) {
            return;
        }

        session.setStep(2);
        markGameSessionEnd(sessionId);
    }

    public void markMatchFailed(String sessionId, int failCode) {
        Log.d("GameSessionStatManager", StringFormatter.format("markMatchFailed[sessionId=%s, failCode=%d]", sessionId, failCode));

        GameStatData session = findSession(sessionId);
        if (session == null) {
            return;
        }

        session.setStep(3);
        session.failCode = failCode;
        markGameSessionEnd(sessionId);
    }

    public String markGameStart(String sessionId, String roomId) {
        Log.d("GameSessionStatManager", StringFormatter.format("markGameStart[sessionId=%s, roomId=%s]", sessionId, roomId));

        // The record is removed and re-added under roomId, so the old timestamp id no longer finds
        // it. For example, start returns "123", markGameStart("123", "r9") returns "r9", and
        // markGameExit("123") is then ignored.
        GameStatData session = sessions.remove(sessionId);
        if (session == null) {
            // roomId is returned even when there is no record, so callers can always adopt the
            // return value as their id.
            return roomId;
        }

        sessions.put(roomId, session);

        session.setStep(4);
        // sessionId must equal the map key, because removeReportedSession removes by this field.
        session.sessionId = roomId;
        session.roomId = roomId;
        session.gameStartTime = System.currentTimeMillis();

        return session.sessionId;
    }

    public void markGameExit(String sessionId) {
        Log.d("GameSessionStatManager", StringFormatter.format("markGameExit[sessionId=%s]", sessionId));

        GameStatData session = findSession(sessionId);
        if (session == null) {
            return;
        }

        session.setStep(6);
        markGameSessionEnd(sessionId);
    }

    private void reportStat(GameStatData session) {
        Log.d("GameSessionStatManager", "reportStat");
        // onSuccess skips reportGeneralEvent if the removal step faulted. continueWith always runs
        // and logs any fault. The record is already out of the map before sending, so a failed
        // send is not retried.
        Task.forResult(session)
                .onSuccess(this::removeReportedSession, Task.UI_THREAD_EXECUTOR)
                .onSuccess(GameSessionStatManager::reportGeneralEvent, Task.BACKGROUND_EXECUTOR)
                .continueWith(GameSessionStatManager::checkReportResult, Task.BACKGROUND_EXECUTOR);
    }

    private GameStatData removeReportedSession(Task<GameStatData> task) throws Exception {
        GameStatData gameStat = task.getResult();
        Log.d("GameSessionStatManager", StringFormatter.format("reportStat[remove, sessionId=%s]", gameStat.sessionId));
        sessions.remove(gameStat.sessionId);
        return gameStat;
    }

    private static GameStatData reportGeneralEvent(Task<GameStatData> task) throws Exception {
        Log.d("GameSessionStatManager", "reportStat[reportGeneralEventImmediately]");
        GameStatData gameStat = task.getResult();
        if (DebugConfig.isDebug()) {
            Log.d("GameSessionStatManager", StringFormatter.format("reportStat[reportGeneralEventImmediately, GameStat=%s]", GsonUtils.toJson(gameStat)));
        }
        // Sends right away rather than batching, using the flattened string map from GameStatData.
        BLiveStatisConfig.getInstance().reportGeneralEventImmediately("050101081", gameStat.toStatMap());
        return gameStat;
    }

    private static Boolean checkReportResult(Task<GameStatData> task) throws Exception {
        if (task.isFaulted()) {
            // getError may be null on a faulted task, so an empty message is logged instead.
            Log.e("GameSessionStatManager", StringFormatter.format("reportStat[error=%s]", task.getError() == null ? "" : task.getError().getMessage()));
            return false;
        }

        return true;
    }
}
