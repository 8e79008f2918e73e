/*
 * Sets up a SystemDialog that asks the user to log in, with a fixed width of 300dp, wrap-content
 * height, and text and button backgrounds from ResourceHelper. CrushFBLoginButtonListener reads
 * mOnButtonClickListener and authStageListener from this instance when a button is clicked.
 * Callers therefore set these fields on the dialog, not on the listener.
 */
package sg.bigo.game.dialog

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import sg.bigo.common.DisplayUtils
import sg.bigo.core.mvp.presenter.IBasePresenter
import sg.bigo.game.account.R
import sg.bigo.game.dynamicfeature.ResourceHelper
import sg.bigo.game.usersystem.login.auth.AuthCallback
import sg.bigo.game.widget.SystemDialog

// for login dialog
class CrushFBLoginDialog : SystemDialog<IBasePresenter>() {
    /**
     * Receives auth stage results through AuthStageForwarder. When it is null, results are only
     * logged and passed to AuthStageUtils.
     */
    var authStageListener: AuthCallback? = null
    internal var mOnButtonClickListener: SystemDialog.ButtonClickListener? = null
    override fun getWidth(): Int {
        return DisplayUtils.dp2px(300f)
    }

    override fun content(): String {
        // A null string lookup falls back to an empty string, so the dialog still builds.
        return ResourceHelper.Companion.getString(R.string.str_profile_fb_login) ?: ""
    }

    override fun positive(): String {
        return ResourceHelper.Companion.getString(R.string.str_profile_login_with_fb) ?: ""
    }

    override fun positiveBtnBGDrawable(): Drawable {
        return ResourceHelper.Companion.getDrawable(R.drawable.btn_fb_login_dialog_positive)
    }

    override fun negative(): String {
        // Uses the game module's R, not the account module's R used for the other resources.
        return ResourceHelper.Companion.getString(sg.bigo.game.R.string.str_profile_fb_login_later) ?: ""
    }

    override fun negativeBtnBGDrawable(): Drawable {
        return ResourceHelper.Companion.getDrawable(R.drawable.btn_fb_login_dialog_negative)
    }

    override fun buttonClickListener(): SystemDialog.ButtonClickListener? {
        // Builds a new listener on each call, each one bound to this dialog.
        return CrushFBLoginButtonListener(this)
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Only stores the listener and returns this for chaining. It does not call the base
     * implementation.
     */
    override fun setOnButtonClickListener(listener: SystemDialog.ButtonClickListener?): SystemDialog<*> {
        this.mOnButtonClickListener = listener
        return this
    }

    companion object {
        const val TAG = "CrushFBLoginDialog"
    }
}
