/*
 * Keeps the latest game pass result on disk for each user and resubmits it to the server when the
 * link connection reports state 2. saveResult records the room's game id and level and the
 * operation's pass and score. It also stamps the save time in prefs and writes the record on an IO
 * task. pushCachedResult reads the record back and either drops it, based on that time check, or
 * submits it. A reply with a nonzero game id updates the map level and clears the cache. Clearing
 * writes an empty record instead of deleting the file.
 */
package sg.bigo.game.game.utils;

import bolts.Task;

import java.util.concurrent.TimeUnit;

import sg.bigo.core.task.TaskExecutor;
import sg.bigo.core.task.TaskType;
import sg.bigo.game.game.bean.GamePassReportFailData;
import sg.bigo.game.game.bean.GameRoomBean;
import sg.bigo.game.game.pass.map.level.MapLevelManager;
import sg.bigo.game.game.proto.GameOperation;
import sg.bigo.game.game.proto.GameProtoRequests;
import sg.bigo.game.game.proto.PassCtrlRes;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.storage.FileUtils;
import sg.bigo.game.storage.StoragePaths;
import sg.bigo.game.utils.DebugConfig;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.linkd.LinkdConnListener;

public class GameResultCacheManager implements LinkdConnListener {

    /**
     * One in-memory record reused across saves, so a field that a later call does not supply keeps
     * its earlier value. It is volatile because saves run on IO threads.
     */
    private volatile GamePassReportFailData failData;
    /**
     * {TYPE} becomes the current uid, giving one file per user; uid 123 gives
     * game_result_data_123.ser.
     */
    private final String fileNameTemplate = "game_result_data_{TYPE}.ser";
    /**
     * 15 minutes when isDebugOrRelease returns true, otherwise 1 minute.
     */
    public static final long reportIntervalMillis = TimeUnit.MINUTES.toMillis(DebugConfig.isDebugOrRelease() ? 15 : 1);
    /**
     * Set by the constructor; file paths are formed by plain concatenation with the file name.
     */
    private static String cacheDir = "";

    /**
     * 单例模式
     */
    static class SingletonHolder {
        private static final GameResultCacheManager instance = new GameResultCacheManager();
    }

    public static GameResultCacheManager getInstance() {
        return SingletonHolder.instance;
    }

    private GameResultCacheManager() {
        cacheDir = StoragePaths.getGamePath();
        // Registering here lets the singleton receive connection changes from its first use
        // onward.
        LinkdStateMonitor.addListener(this);
    }

    @Override
    public void onLinkdConnStat(int stat) {
        // Only state 2 triggers a resend of the cached result.
        if (stat == 2) {
            pushCachedResult();
        }
    }

    @Override
    public void onLinkdConnCookieChanged(int i, byte[] cookie) {

    }

    /**
     * 判断上次保存游戏结果的时间是否为空或已超过上报间隔
     * @return 没有保存时间或已超过上报间隔时返回true
     */
    public boolean isPushAllowed() {
        long current = System.currentTimeMillis();
        long lastReport = AppPrefs.getInstance().getGameResultTime();
        // With a 1-minute interval, a record saved 90 s ago gives 90000 > 60000, so the result is
        // true. Math.abs also counts a saved time that far in the future.
        boolean ret = lastReport == 0 || Math.abs(current - lastReport) > reportIntervalMillis;
        Logger.i("GameResultCacheManager", "is isPush for : " + ret);
        return ret;
    }

    public void pushCachedResult() {
        GamePassReportFailData failData = readGameData();
        // A missing file or a cleared record with game id 0 means nothing is pending.
        if(failData == null || failData.gameId == 0) {
            return;
        }
        // A result with no save time, or saved longer ago than the interval, is discarded instead
        // of submitted.
        if (isPushAllowed()) {
            clearAsync();
            return;
        }
        Logger.i("GameResultCacheManager", "pushGameResultData111:gameId=" + failData.gameId);
        // The server reply is handled on the UI thread.
        GameProtoRequests.submitOperation(failData.level, failData.gameId, failData.score, failData.pass).continueWith(this::onPushResult, Task.UI_THREAD_EXECUTOR);
    }

    private Void onPushResult(Task<PassCtrlRes> task) throws Exception {
        PassCtrlRes res = task.getResult();
        // With no result the cache stays in place for a later connection event.
        if(res == null) {
            return null;
        }
        // Only a reply with a nonzero game id counts as accepted. The map level is then updated
        // from the server's level and score, and the cache is cleared.
        if(res.gameId != 0) {
            MapLevelManager.getInstance().updateMapLevel(res.level, res.score);
            Logger.i("GameResultCacheManager", "pushGameResultData222:gameId=" + res.gameId);
            clearAsync();
        }
        return null;
    }

    /**
     * 异步清空上报结果相关缓存数据
     */

    public void clearAsync() {
        TaskExecutor.getInstance().execute(TaskType.IO, this::clearCacheData);
    }

    /**
     * 清除缓存数据
     */
    private void clearCacheData() {
        Logger.i("GameResultCacheManager", "clearCacheData");
        // pushCachedResult treats a record with game id 0 as having nothing pending.
        GamePassReportFailData failData = new GamePassReportFailData();
        writeGameData(failData);
    }

    /**
     * 保存游戏结果
     * @param roomInfo 游戏房间信息
     * @param operation 游戏结果信息
     */
    public void saveResult(GameRoomBean roomInfo, GameOperation operation) {
        TaskExecutor.getInstance().execute(TaskType.IO, () -> saveResultData(roomInfo, operation));
    }

    /**
     *保存游戏结果相关数据
     */
    private void saveResultData(GameRoomBean roomInfo, GameOperation operation) {
        // Created lazily on the first save.
        if(failData == null) {
            failData = new GamePassReportFailData();
        }
        if(roomInfo != null) {
            failData.gameId = roomInfo.gameId;
            failData.level = roomInfo.level;
        }

        if(operation != null) {
            failData.pass = operation.pass;
            failData.score = operation.score;
        }
        Logger.i("GameResultCacheManager", "gameResutData:gameId="+failData.gameId);
        // isPushAllowed compares against the time stamped here.
        AppPrefs.getInstance().setGameResultTime(System.currentTimeMillis());
        writeGameData(failData);
    }

    /**
     * 缓存游戏数据到文件
     */
    private synchronized boolean writeGameData(GamePassReportFailData data) {
        if(data == null) {
            return false;
        }
        // The uid is read on each call, so after an account switch, reads and writes go to the new
        // user's file.
        String cacheFile = cacheDir + fileNameTemplate.replace("{TYPE}", UserUtil.getCurrentUid()+"");
        Logger.i("GameResultCacheManager", "writeGameData to " + cacheFile);
        return FileUtils.writeObject(cacheFile, data, false);
    }

    /**
     * 从缓存文件读取游戏数据
     */
    public synchronized GamePassReportFailData readGameData() {
        String cacheFile = cacheDir + fileNameTemplate.replace("{TYPE}", UserUtil.getCurrentUid()+"");
        Logger.i("GameResultCacheManager", "readGameData from " + cacheFile);
        Object data = FileUtils.readObject(cacheFile);
        return data == null ? null : ((GamePassReportFailData)data);
    }

}
