/*
 * Hands out the account feature. Each getFeature call asks ServiceRegistry for an IAccountFeature,
 * and if none is returned it gives the single EmptyAccountFeature held by the lazily created
 * factory singleton. The empty version only writes a warning to Logcat. Its two Task methods
 * complete at once with a null result, so callers must handle a null GameLevel.
 */
package sg.bigo.game.dynamicfeature.account

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.Log
import bolts.Task
import sg.bigo.game.dynamicfeature.gameroom.GameRoomFeature
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo
import sg.bigo.mobile.android.spi.core.ServiceRegistry

class AccountFeatureFactory private constructor() {

    /**
     * One shared fallback per factory, so repeated lookups with no registered service return the
     * same object.
     */
    private val emptyFeature = EmptyAccountFeature()

    class EmptyAccountFeature : IAccountFeature {
        override fun startAccountActivity(context: FragmentActivity?, from: Int, smallGameEntranceSource: String?) {
            Log.w("AccountFeatureFactory", "account feature empty imp called!!")
        }

        override fun updateExtraInfo(context: Context?, extraInfo: UserExtraInfo?) {
            Log.w("AccountFeatureFactory", "account feature empty imp called!!")
        }

        override fun fetchUserInfo(fromLocal: Int): Task<GameRoomFeature.GameLevel> {
            Log.w("AccountFeatureFactory", "account feature empty imp called!!")
            // The task is already complete with a null result, so continuations run right away
            // instead of waiting.
            return Task.forResult(null)
        }

        override fun reset() {
            Log.w("AccountFeatureFactory", "account feature empty imp called!!")
        }

        override fun openAccountPage(context: Context?, userInfo: UserExtraInfo?) {
            Log.w("AccountFeatureFactory", "account feature empty imp called!!")
        }

        override fun logout() {
            Log.w("AccountFeatureFactory", "account feature empty imp called!!")
        }

        override fun updateGender(activity: FragmentActivity?, sex: Int, avatar: String?) {
            Log.w("AccountFeatureFactory", "account feature empty imp called!!")
        }

        override fun requestLevel(uid: Int): Task<GameRoomFeature.GameLevel> {
            Log.w("AccountFeatureFactory", "account feature empty imp called!!")
            return Task.forResult(null)
        }
    }

    /**
     * The JVM initializes this holder on first access, which creates the factory lazily and only
     * once without explicit locking.
     */
    private object InstanceHolder {
        val factory = AccountFeatureFactory()
    }

    companion object {

        fun getFactory(): AccountFeatureFactory {
            return InstanceHolder.factory
        }

        // Falls back to a logging no-op when no implementation is registered
        @JvmStatic
        fun getFeature(): IAccountFeature {
            return ServiceRegistry.getService(IAccountFeature::class.java) ?: getFactory().emptyFeature
        }
    }
}
