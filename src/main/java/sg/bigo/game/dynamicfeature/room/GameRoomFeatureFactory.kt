/*
 * Resolves the GameRoomFeature implementation through ServiceRegistry and falls back to a shared
 * no-op implementation when none is registered. getFeature queries the registry on every call,
 * while the fallback lives in a singleton factory created lazily through a nested holder object.
 * The fallback logs a warning on each call and returns inert values: count tasks that never
 * finish, a level task that finishes at once with zeros, a blank Fragment and false for room
 * entry.
 */
package sg.bigo.game.dynamicfeature.room

import android.app.Activity
import android.support.v4.app.Fragment
import android.util.Log
import bolts.Task
import bolts.TaskCompletionSource
import sg.bigo.mobile.android.spi.core.ServiceRegistry

class GameRoomFeatureFactory private constructor() {

    companion object {
        @JvmStatic
        fun getFeature(): GameRoomFeature {
            val feature = ServiceRegistry.getService(GameRoomFeature::class.java)
            // A null lookup means no implementation is registered, so callers get the shared
            // EmptyGameRoomFeature instead of null.
            return if (feature != null) feature else factory.emptyFeature
        }

        private val factory: GameRoomFeatureFactory
            get() = Holder.instance
    }

    private val emptyFeature = EmptyGameRoomFeature()

    /**
     * The JVM initialises Holder only when factory is first read, so the factory and its empty
     * feature are created once, on first use.
     */
    private object Holder {
        val instance = GameRoomFeatureFactory()
    }

    class EmptyGameRoomFeature : GameRoomFeature {
        override fun loadGameCount(): Task<GameRoomFeature.GameCount> {
            // The source is never completed, so the returned task stays pending and any
            // continuation a caller attaches never runs.
            val tcs = TaskCompletionSource<GameRoomFeature.GameCount>()
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
            return tcs.task
        }

        override fun loadGameCount(uid: Int): Task<GameRoomFeature.GameCount> {
            val tcs = TaskCompletionSource<GameRoomFeature.GameCount>()
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
            return tcs.task
        }

        override fun loadGameLevel(cache: Boolean, uid: Int): Task<GameRoomFeature.GameLevel> {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
            // Unlike the count loaders, this finishes at once with a GameLevel of maxLevel 0 and
            // sumLevel 0.
            return Task.forResult(GameRoomFeature.GameLevel())
        }

        override fun loadNewestLevelGuideData() {
            Log.w("GameRoomFeatureFactory", "game room feature empty, loadNewestLevelGuideData called!!")
        }

        override fun preloadRoom() {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
        }

        override fun releaseRoom() {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
        }

        override fun clearRoomState() {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
        }

        override fun getFragment(): Fragment {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
            // A new empty Fragment is built on each call, so repeated calls return different
            // instances.
            return android.support.v4.app.Fragment()
        }

        override fun showGameGuide(acticity: Activity?, json: String, linkdEndSource: Int) {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
        }

        override fun canEnterGameRoom(activity: Activity?): Boolean {
            Log.w("GameRoomFeatureFactory", "game room feature empty imp called!!")
            // Reports that the room cannot be entered when no real implementation is registered.
            return false
        }
    }
}
