/*
 * Passes the login dialog's button presses on to the caller's listener. On cancel, it also starts
 * authentication, whose stage results come back through AuthStageForwarder.
 */
package sg.bigo.game.dialog

import android.app.Activity
import sg.bigo.game.usersystem.info.UserInfoManager
import sg.bigo.game.utils.ActivityUtils
import sg.bigo.game.widget.SystemDialog

class CrushFBLoginButtonListener internal constructor(private val dialog: CrushFBLoginDialog) : SystemDialog.ButtonClickListener() {

    override fun onCancel(systemDialog: SystemDialog<*>) {
        val listener = dialog.mOnButtonClickListener
        listener?.onCancel(systemDialog)
        // The caller's listener has already been told of the cancel. When ActivityUtils reports
        // the activity unavailable, no auth is started.
        val activity = dialog.activity as Activity?
        if (!ActivityUtils.isActivityAvailable(activity)) {
            return
        }
        val channel = "4"
        UserInfoManager.getInstance().startAuth(dialog.activity, channel,
                AuthStageForwarder(dialog))
    }

    override fun onConfirm(systemDialog: SystemDialog<*>) {
        val listener = dialog.mOnButtonClickListener
        listener?.onConfirm(systemDialog)
    }
}
