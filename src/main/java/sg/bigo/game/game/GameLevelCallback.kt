/*
 * Continuation for a game level response. On a result it flags a map update, and when the request
 * was for the current user it also stores sum and max level in MapLevelManager and resets map
 * level state. The levels are then copied into the caller's GameLevel, which goes to the
 * completion source; a null task or result is logged as a timeout and null is passed instead.
 */
package sg.bigo.game.game

import bolts.Continuation
import bolts.Task
import bolts.TaskCompletionSource
import sg.bigo.game.dynamicfeature.room.GameRoomFeature.GameLevel
import sg.bigo.game.game.pass.map.manager.MapLevelManager
import sg.bigo.game.utils.AssetUtils
import sg.bigo.log.Logger

class GameLevelCallback(
    private val entry: GameEntryController,
    private val task: TaskCompletionSource<GameLevel>,
    private val requestUid: Int,
    private val gameLevel: GameLevel
) : Continuation<GameLevel, Unit> {

    override fun then(levelTask: Task<GameLevel>?) {
        onGameLevelResponse(levelTask)
    }

    fun onGameLevelResponse(levelTask: Task<GameLevel>?) {
        val gameLevel = if(levelTask != null) levelTask.result else null
        if (gameLevel != null) {
            entry.setNeedsMapUpdate(true)
            Logger.debug("GameRoomFeatureEntry", "request game level response:$gameLevel")

            // Only the current user's levels reach the shared MapLevelManager; another user's
            // levels just fill the returned GameLevel.
            if (requestUid == AssetUtils.getMyUid()) {
                MapLevelManager.getInstance().setSumLevel(gameLevel.sumLevel)
                MapLevelManager.getInstance().saveMaxLevel(gameLevel.maxLevel, true)
                entry.resetMapLevelState()
            }
            // The qualified this targets the field, because the local gameLevel shadows it.
            this@GameLevelCallback.gameLevel.maxLevel = gameLevel.maxLevel
            this@GameLevelCallback.gameLevel.sumLevel = gameLevel.sumLevel
            task.z(this@GameLevelCallback.gameLevel)
        } else {
            Logger.info("GameRoomFeatureEntry", "request game level time out")
            task.z(null)
        }
    }
}
