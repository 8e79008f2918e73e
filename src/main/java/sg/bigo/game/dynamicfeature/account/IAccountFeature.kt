package sg.bigo.game.dynamicfeature.account

import android.content.Context
import android.support.v4.app.FragmentActivity
import bolts.Task
import sg.bigo.game.dynamicfeature.gameroom.GameRoomFeature
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo

interface IAccountFeature {

    fun startAccountActivity(context: FragmentActivity?, from: Int, smallGameEntranceSource: String?)

    fun updateExtraInfo(context: Context?, extraInfo: UserExtraInfo?)

    /**
     * The Task result may be null, because the empty implementation completes with null.
     */
    fun fetchUserInfo(fromLocal: Int): Task<GameRoomFeature.GameLevel>

    fun reset()

    /** Opens the profile page of the given user (the own profile when it is the signed-in user). */
    fun openAccountPage(context: Context?, userInfo: UserExtraInfo?)

    /** Signs the user out of the account on this device. */
    fun logout()

    /** Saves the chosen sex and its default avatar to the own profile. */
    fun updateGender(activity: FragmentActivity?, sex: Int, avatar: String?)

    /**
     * The user's highest passed level and level count as the server knows them. The result may be
     * null, as the empty implementation completes with null.
     */
    fun requestLevel(uid: Int): Task<GameRoomFeature.GameLevel>

    /**
     * Callers pass the int codes, so keep the existing values when adding entries.
     */
    enum class Sex(val sex: Int) {
        UNKNOWN(0),
        MALE(1),
        FEMALE(2),
    }

    enum class Avatar(val v: Int) {
        DEFAULT(1),
        SELF_DEFINITION(2),
        HAS_BEEN_BANNED(3),
    }
}
