/*
 * Picks the GameRoomFeature used by the app. feature asks ServiceRegistry for an implementation
 * and returns it if one is registered. Otherwise it returns the EmptyGameRoomFeature owned by the
 * single factory that the private holder builds lazily. The empty implementation logs a warning on
 * every call and returns plain defaults, so the home screen and game entry points still get valid
 * values when nothing is registered.
 */
package sg.bigo.game.dynamicfeature.gameroom

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.util.Log
import bolts.Task
import sg.bigo.mobile.android.spi.core.ServiceRegistry

class GameRoomFeatureFactory private constructor() {

    companion object GameRoomFeatureCompanion {

        // public api
        @JvmStatic
        val feature: GameRoomFeature
            get() {
                // The registry is queried on every read of feature, and the result is not stored
                // in this class.
                val service: GameRoomFeature? = ServiceRegistry.getService(GameRoomFeature::class.java)
                return if (service != null) {
                    service
                } else defaultFactory.impl
            }

        private val defaultFactory: GameRoomFeatureFactory
            get() = GameRoomFeatureHolder.Factory
    }

    private object GameRoomFeatureHolder {
        val Factory = GameRoomFeatureFactory()
    }

    private val impl = EmptyGameRoomFeature()

    class EmptyGameRoomFeature : GameRoomFeature {
        override fun init(context: Context) {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
        }

        override fun refreshLocale() {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
        }

        override fun createFragment(): Fragment {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
            // Returns a new blank Fragment, so a caller that adds the result to its screen still
            // gets a valid fragment.
            return Fragment()
        }

        override fun requestGameLevel(forceRefresh: Boolean, uid: Int): Task<GameRoomFeature.GameLevel> {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
            // Completes at once with GameLevel(), so both maxLevel and sumLevel read 0 and no
            // request is made.
            return Task.forResult(GameRoomFeature.GameLevel())
        }

        override fun startGame(activity: Activity?, json: String, opType: Int) {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
        }

        override fun resetMapLevel() {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
        }

        override fun stopMatch() {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
        }

        override fun loadNewestLevelGuideData() {
            Log.w("GameRoomFeatureFactory", "game room feature empty, loadNewestLevelGuideData called!!")
        }

        override fun isInGameFight(activity: Activity?): Boolean {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
            // Always reports that no fight is running, so no activity is treated as an active
            // game.
            return false
        }

    }

}
