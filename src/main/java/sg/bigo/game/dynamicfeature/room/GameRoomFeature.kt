/*
 * Declares the contract for the game room feature: preloading and releasing the room, supplying
 * its Fragment, loading game counts and levels as bolts Tasks, showing guides and deciding whether
 * the room can be entered.
 */
package sg.bigo.game.dynamicfeature.room

import android.app.Activity
import android.support.v4.app.Fragment
import bolts.Task

interface GameRoomFeature {

    /**
     * Fields are mutable so continuations can add the figures of several match records into one
     * instance.
     */
    data class GameCount(
            var totalCount: Int = 0,
            var winCount: Int = 0
    )

    data class GameLevel(
            var maxLevel: Int = 0,
            var sumLevel: Int = 0
    )

    fun preloadRoom()

    fun releaseRoom()

    fun clearRoomState()

    fun getFragment(): Fragment

    fun loadGameCount(): Task<GameCount>

    fun loadGameCount(uid: Int): Task<GameCount>

    fun loadGameLevel(cache: Boolean, uid: Int): Task<GameLevel>

    fun loadNewestLevelGuideData()

    fun showGameGuide(acticity: Activity?, gameConfig: String, linkdEndSource: Int)

    fun canEnterGameRoom(activity: Activity?): Boolean
}
