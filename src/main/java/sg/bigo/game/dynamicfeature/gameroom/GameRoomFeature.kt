package sg.bigo.game.dynamicfeature.gameroom

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import bolts.Task

/**
 * Game room entry points. Callers get an implementation through GameRoomFeatureFactory.feature,
 * which may be the empty fallback.
 */
interface GameRoomFeature {
    /**
     * Both fields default to 0. The empty fallback returns these defaults unchanged.
     */
    data class GameLevel(
        var maxLevel: Int = 0,
        var sumLevel: Int = 0
    )
    /**
     * Readies the feature on the home screen once the sound player is set up.
     */
    fun init(context: Context)

    /**
     * The app language changed; the home screen adds a new fragment from createFragment.
     */
    fun refreshLocale()

    fun createFragment(): Fragment

    fun requestGameLevel(forceRefresh: Boolean, uid: Int): Task<GameLevel>

    fun startGame(activity: Activity?, json: String, opType: Int)

    fun resetMapLevel()

    fun stopMatch()

    fun loadNewestLevelGuideData()

    fun isInGameFight(activity: Activity?): Boolean
}
