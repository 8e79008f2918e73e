package sg.bigo.game.game

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import bolts.Task
import bolts.TaskCompletionSource
import sg.bigo.game.dynamicfeature.account.AccountFeatureFactory
import sg.bigo.game.dynamicfeature.gameroom.GameRoomFeature
import sg.bigo.game.dynamicfeature.gameroom.GameRoomFeature.GameLevel
import sg.bigo.game.game.bean.GameRoomBean
import sg.bigo.game.game.levelguide.LevelGuideManager
import sg.bigo.game.game.pass.map.level.MapLevelManager
import sg.bigo.game.game.pk.GameFightActivity
import sg.bigo.game.game.pk.match.cache.PkMatchLoader
import sg.bigo.game.room.RoomManager
import sg.bigo.game.utils.GameSettings
import sg.bigo.game.utils.UserUtil
import sg.bigo.log.Logger

/**
 * GameRoomFeature implementation backed by MapLevelManager, AccountFeature and the game
 * activities.
 */
class GameRoomFeatureEntry : GameRoomFeature {

    /**
     * Set by RoomLevelCallback after a successful response. While it is true, requestGameLevel
     * answers the current user without calling requestLevel.
     */
    private var levelFetched: Boolean = false

    companion object {
        /**
         * Lets RoomLevelCallback reach the private clearLevelGuide.
         */
        fun clearLevelGuideOf(entry: GameRoomFeatureEntry) {
            entry.clearLevelGuide()
        }
    }

    fun setLevelFetched(fetched: Boolean) {
        levelFetched = fetched
    }

    /**
     * Starts reading the level map data from the assets, so the play button is ready sooner.
     */
    override fun init(context: Context) {
        MapLevelManager.getInstance().initAssetsMapData()
    }

    /**
     * The module's strings and layouts follow the app's configuration and the new fragment reads
     * them again, so nothing here holds text of the old language.
     */
    override fun refreshLocale() {
        Logger.info("GameRoomFeatureEntry", "refreshLocale")
    }

    override fun createFragment(): Fragment {
        return HomeFragment()
    }


    override fun requestGameLevel(forceRefresh: Boolean, uid: Int): Task<GameLevel> {
        val taskSource = TaskCompletionSource<GameLevel>()
        val levelOut = GameLevel()

        // forceRefresh clears the cache flag, so the level is requested again.
        if (forceRefresh) {
            levelFetched = false
        }
        // The cached path serves only the current user, from the current MapLevelManager values,
        // namely the stored maxPassLevel and sumLevel.
        if (levelFetched && UserUtil.isCurrentUser(uid)) {
            levelOut.maxLevel = MapLevelManager.getInstance(

            ).maxPassLevel
            levelOut.sumLevel = MapLevelManager.getInstance()
                    .sumLevel
            taskSource.trySetResult(levelOut)
            return taskSource.task
        }
        Logger.info("GameRoomFeatureEntry", "(updateMapLevel) start request, $uid")
        // The returned task completes only when RoomLevelCallback handles the requestLevel result.
        AccountFeatureFactory.getFeature().fetchUserInfo(uid)
                .continueWith(RoomLevelCallback<GameLevel, Any?>(this, taskSource, uid, levelOut), Task.UI_THREAD_EXECUTOR)
        return taskSource.task

    }

    override fun resetMapLevel() {
        MapLevelManager.getInstance().notifyBackgroundKickOff()
    }

    override fun stopMatch() {
        PkMatchLoader.preloadAll()
    }

    private fun clearLevelGuide() {
        MapLevelManager.getInstance().continueLoadMap(false)
    }

    override fun startGame(activity: Activity?, json: String, opType: Int) {
        val room = GameRoomBean()
        room.level = 1
        room.opType = 1
        // The test setting selects the fight screen (type 0) instead of the pass screen.
        if (GameSettings.isTestGameTypeTwo()) {
            GameNavigator.openGameFight(activity!!, 0, json, room)
        } else {
            GameNavigator.openGamePass(activity!!, json, room)
        }
    }

    override fun loadNewestLevelGuideData() {
        LevelGuideManager.getInstance().loadNewestData()
    }

    override fun isInGameFight(activity: Activity?): Boolean {
        // True only inside GameFightActivity while RoomManager reports being in a room.
        return activity is GameFightActivity && RoomManager.getInstance().isInRoom()
    }
}
