/*
 * Acts as the game room feature entry: it supplies the home fragment, decides whether room entry
 * is allowed, opens the guide in fight or pass mode depending on a switch, and loads level and
 * game-count data. The only mutable state is needsMapUpdate. When it is true, loadGameLevel reads
 * the values held by MapLevelManager. Otherwise it requests map levels for the uid. Game counts
 * start from match stats stored as JSON in GameReportPrefs and then go through a member-service
 * fetch. The companion object lets outside code reach the private clear and save helpers.
 */
package sg.bigo.game.game

import android.app.Activity
import android.support.v4.app.Fragment
import android.text.TextUtils
import bolts.Task
import bolts.TaskCompletionSource
import kotlin.jvm.internal.Ref
import sg.bigo.game.dynamicfeature.account.GameStatsManager
import sg.bigo.game.dynamicfeature.room.GameRoomFeature
import sg.bigo.game.game.bean.GameRoomBean
import sg.bigo.game.game.config.GameConfigManager
import sg.bigo.game.game.pass.map.manager.MapLevelManager
import sg.bigo.game.game.pk.GameFightActivity
import sg.bigo.game.game.pk.match.GameMemberServiceHandler
import sg.bigo.game.game.pk.match.bean.MatchStat
import sg.bigo.game.game.pk.match.service.LevelServiceHandle
import sg.bigo.game.game.utils.GameReportPrefs
import sg.bigo.game.room.RoomCommonInfoManager
import sg.bigo.game.utils.GameSwitchUtils
import sg.bigo.game.utils.gson.GsonUtil
import sg.bigo.log.Logger

/**
 * 处理主页相关的业务
 */
class GameEntryController : GameRoomFeature {

    // 为true时直接使用MapLevelManager中的关卡数据，不再请求
    private var needsMapUpdate: Boolean = false

    /**
     * Only this setter sets the flag to true; loadGameLevel can only clear it.
     */
    fun setNeedsMapUpdate(needsMapUpdate: Boolean) {
        this.needsMapUpdate = needsMapUpdate
    }

    override fun getFragment(): Fragment {
        return HomeFragment()
    }

    /**
     * Returns false for a null activity, for any other activity type, or when not in a room.
     */
    override fun canEnterGameRoom(activity: Activity?): Boolean {
        return activity is GameFightActivity && RoomCommonInfoManager.getInstance().isInRoom()
    }

    /**
     * The guide always starts at level 1 with opType 1. The !! makes a null activity throw in
     * either branch.
     */
    override fun showGameGuide(activity: Activity?, json: String, ownerID: Int) {
        val bean = GameRoomBean()
        bean.level = 1
        bean.opType = 1
        if (GameSwitchUtils.isFightModeEnabled()) {
            GameNavigator.openGameFight(activity!!, 0, json, bean)
        } else {
            GameNavigator.openGamePass(activity!!, json, bean)
        }
    }

    override fun loadGameLevel(forceReload: Boolean, uid: Int): Task<GameRoomFeature.GameLevel> {
        val gameTcs = TaskCompletionSource<GameRoomFeature.GameLevel>()
        val gameLevel = GameRoomFeature.GameLevel()
        // With forceReload the flag is cleared, so the request branch below is always taken.
        if (forceReload) {
            needsMapUpdate = false
        }

        // For example, with forceReload false and the flag true, maxLevel and sumLevel come
        // straight from MapLevelManager and no request is made.
        if (!needsMapUpdate) {
            Logger.i("GameRoomFeatureEntry", "(updateMapLevel) start request, $uid")
            // The callback gets this controller, the completion source, the uid and the level
            // object to fill.
            GameStatsManager.getInstance().requestMapLevel(uid).z(GameLevelCallback(this, gameTcs, uid, gameLevel), Task.y)
        } else {
            gameLevel.maxLevel = MapLevelManager.getInstance().maxLevel
            gameLevel.sumLevel = MapLevelManager.getInstance().sumLevel
            gameTcs.z(gameLevel)
        }
        return gameTcs.task
    }

    override fun loadGameCount(): Task<GameRoomFeature.GameCount> {
        val countTcs = TaskCompletionSource<GameRoomFeature.GameCount>()
        // The count is kept in a Ref holder so that GameCountRefUpdater receives the same holder
        // that was built from the local stats.
        val localGameCount = Ref.ObjectRef<GameRoomFeature.GameCount>()
        localGameCount.element = GameRoomFeature.GameCount()
        val localMapLevels = loadLocalMapLevels()
        // With no stored stats, nothing is passed to countTcs here, but the fetch below still
        // runs.
        if (localMapLevels != null) {
            // Only keys 2 and 4 are summed, and a missing key adds 0. For example, totalCount 5
            // under key 2 and 3 under key 4 gives 8.
            localGameCount.element.totalCount += localMapLevels[2]?.totalCount ?: 0 // 尝试读取并且累加上pk的count
            localGameCount.element.winCount += localMapLevels[2]?.winCount ?: 0 // 尝试读取并且累加上pk的count
            localGameCount.element.totalCount += localMapLevels[4]?.totalCount ?: 0 // 尝试读取并且累加上pk的count
            localGameCount.element.winCount += localMapLevels[4]?.winCount ?: 0 // 尝试读取并且累加上pk的count
            countTcs.z(localGameCount.element)
        }
        GameMemberServiceHandler.fetchSelfGameCount().x(GameCountRefUpdater(this, localGameCount, countTcs))
        return countTcs.task
    }

    /**
     * For another uid, no local stats are read, so the count starts empty until GameCountUpdater
     * runs.
     */
    override fun loadGameCount(uid: Int): Task<GameRoomFeature.GameCount> {
        val countTcs = TaskCompletionSource<GameRoomFeature.GameCount>()
        val gameCount = GameRoomFeature.GameCount()
        GameMemberServiceHandler.fetchGameCount(uid).x(GameCountUpdater(gameCount, countTcs))
        return countTcs.task
    }

    override fun clearRoomState() {
        MapLevelManager.getInstance().clearState()
    }

    override fun preloadRoom() {
        LevelServiceHandle.preload()
    }

    override fun releaseRoom() {
        MapLevelManager.getInstance().release()
    }

    override fun loadNewestLevelGuideData() {
        GameConfigManager.getInstance().loadNewestData()
    }

    private fun clearMapLevel() {
        MapLevelManager.getInstance().resetLevel(false)
    }

    /**
     * A null map is ignored. Serialization or storage errors are logged and not rethrown.
     */
    private fun saveMapLevels(maplevelMap: Map<Int, MatchStat>?) {
        maplevelMap?.let {
            try {
                GameReportPrefs.saveMatchStats(GsonUtil.toJson(maplevelMap))
            } catch (e: Exception) {
                Logger.e("GameRoomFeatureEntry", "save failed: ${e.message}")
            }
        }
    }

    /**
     * Returns null when nothing is stored, when the stored string is empty, or when parsing
     * throws.
     */
    private fun loadLocalMapLevels(): Map<Int, MatchStat>? {
        try {
            val gameCountStr = GameReportPrefs.getMatchStats()
            if (TextUtils.isEmpty(gameCountStr)) {
                return null
            }
            return GsonUtil.fromJson(gameCountStr, MatchMapTypeToken().type)
        } catch (e: Exception) {
            Logger.e("GameRoomFeatureEntry", "get local failed: ${e.message}")
        }
        return null
    }

    companion object {
        /**
         * These wrappers let code holding a controller call its private helpers.
         */
        fun resetMapLevelState(orig: GameEntryController) {
            orig.clearMapLevel()
        }

        fun saveMapLevelsFor(orig: GameEntryController, mapLevels: Map<Int, MatchStat>?) {
            orig.saveMapLevels(mapLevels)
        }
    }
}
