package sg.bigo.game.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentActivity
import bolts.Task
import sg.bigo.game.dynamicfeature.account.IAccountFeature
import sg.bigo.game.dynamicfeature.gameroom.GameRoomFeature
import sg.bigo.game.usersystem.UserSessionManager
import sg.bigo.game.usersystem.info.UserInfoManager
import sg.bigo.game.usersystem.info.protocol.UpdateUserInfoReq
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo
import sg.bigo.log.Logger

/**
 * The account feature built into the app: the profile page, sign-out and the own profile's
 * fields, all through UserInfoManager and the user session.
 */
class AccountFeatureImpl : IAccountFeature {

    /**
     * Home calls this with the sex and default avatar stored on the device once the user's info is
     * known; they are saved to the own profile while it carries no chosen sex yet (the server marks
     * one with extra_int1), so a later avatar or name change is not overwritten.
     */
    override fun startAccountActivity(context: FragmentActivity?, from: Int, smallGameEntranceSource: String?) {
        if (UserInfoManager.getInstance().currentInfo?.extra_info?.containsKey("extra_int1") == true) {
            return
        }
        updateGender(context, from, smallGameEntranceSource)
    }

    override fun updateExtraInfo(context: Context?, extraInfo: UserExtraInfo?) {
        if (extraInfo == null) {
            return
        }
        val fields = HashMap<String, String>()
        extraInfo.name?.let { fields[UpdateUserInfoReq.KEY_NAME] = it }
        extraInfo.avatar?.let { fields[UpdateUserInfoReq.KEY_AVATAR] = it }
        if (extraInfo.sex >= 0) {
            fields[UpdateUserInfoReq.KEY_SEX] = extraInfo.sex.toString()
        }
        if (fields.isNotEmpty()) {
            UserInfoManager.getInstance().updateMyUserInfo(fields)
        }
    }

    /** The own levels; fromLocal is not told apart, the server answers both. */
    override fun fetchUserInfo(fromLocal: Int): Task<GameRoomFeature.GameLevel> {
        return requestLevel(UserSessionManager.getInstance().userInfo.uid)
    }

    /** The account feature keeps nothing of its own between calls, so there is nothing to clear. */
    override fun reset() {
    }

    override fun openAccountPage(context: Context?, userInfo: UserExtraInfo?) {
        if (context == null) {
            return
        }
        val info = userInfo ?: UserInfoManager.getInstance().currentInfo ?: UserExtraInfo().apply {
            uid = UserSessionManager.getInstance().userInfo.uid
            name = ""
        }
        val intent = Intent(context, ProfileActivity::class.java)
        intent.putExtra(ProfileActivity.KEY_DEFAULT_INFO, info)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun logout() {
        UserSessionManager.getInstance().logout()
    }

    override fun updateGender(activity: FragmentActivity?, sex: Int, avatar: String?) {
        val fields = HashMap<String, String>()
        fields[UpdateUserInfoReq.KEY_SEX] = sex.toString()
        if (!avatar.isNullOrEmpty()) {
            fields[UpdateUserInfoReq.KEY_AVATAR] = avatar
        }
        UserInfoManager.getInstance().updateMyUserInfo(fields).continueWith { task ->
            Logger.i(TAG, "update gender $sex: " + (task.error ?: task.result))
            null
        }
    }

    /**
     * Read from the user's profile, where the server keeps them as the extra values max_level and
     * sum_level; a failed fetch or a profile without them gives null.
     */
    override fun requestLevel(uid: Int): Task<GameRoomFeature.GameLevel> {
        return UserInfoManager.getInstance().fetchUserInfo(uid).continueWith { task ->
            val info = task.result
            if (task.isFaulted || info == null) {
                Logger.w(TAG, "request level of $uid failed: " + task.error)
                null
            } else {
                val max = info.extra_info[KEY_MAX_LEVEL]?.toIntOrNull()
                val sum = info.extra_info[KEY_SUM_LEVEL]?.toIntOrNull()
                if (max == null || sum == null) null else GameRoomFeature.GameLevel(max, sum)
            }
        }
    }

    companion object {
        private const val TAG = "AccountFeatureImpl"
        const val KEY_MAX_LEVEL = "max_level"
        const val KEY_SUM_LEVEL = "sum_level"
    }
}
