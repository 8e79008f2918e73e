/*
 * Finishes a requestGameLevel call from GameRoomFeatureEntry after the user info fetch completes
 * on the UI thread. A null task or result completes the caller's task with null. Otherwise it
 * marks the entry as fetched, stores the current user's levels in MapLevelManager, and copies the
 * response into levelOut as the result.
 */
package sg.bigo.game.game

import bolts.Continuation
import bolts.Task
import bolts.TaskCompletionSource
import sg.bigo.game.dynamicfeature.gameroom.GameRoomFeature.GameLevel
import sg.bigo.game.game.pass.map.level.MapLevelManager
import sg.bigo.game.utils.UserUtil
import sg.bigo.log.Logger

internal class RoomLevelCallback<TTaskResult, TContinuationResult>(private val owner: GameRoomFeatureEntry, private val taskSource: TaskCompletionSource<GameLevel>, private val uid: Int, private val levelOut: GameLevel) : Continuation<GameLevel, Any> {
    override fun then(c: Task<GameLevel>?) {
        onLevelResponse(c)
    }

    fun onLevelResponse(c: Task<GameLevel>?) {
        if (c == null || c.result == null) {
            Logger.info("GameRoomFeatureEntry", "request game level time out")
            taskSource.trySetResult(null)
        } else {
            val response = c.result
            owner.setLevelFetched(true)
            Logger.debug("GameRoomFeatureEntry", "request game level response:" + response)
            // Only the signed-in user's response updates the local map state and clears the level
            // guide; other users' levels are just returned.
            if (uid == UserUtil.getCurrentUid()) {
                MapLevelManager.getInstance().sumLevel = response.sumLevel
                MapLevelManager.getInstance().updateMaxPassLevel(response.maxLevel, true)
                GameRoomFeatureEntry.clearLevelGuideOf(owner)
            }
            levelOut.maxLevel = response.maxLevel
            levelOut.sumLevel = response.sumLevel
            taskSource.trySetResult(levelOut)
        }
    }


}
