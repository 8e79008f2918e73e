/*
 * Shows the version update prompt. newInstance stores the update type and text in the arguments,
 * and onCreate reads them back. The type then drives three methods: setView, initDialog and onKey.
 * Type 1 gets a cancel button, can be cancelled by touch outside and leaves the back key alone,
 * while any other type consumes back key presses. bindView wires the update button to
 * VersionUpdateClickListener.
 */
package sg.bigo.game.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import sg.bigo.common.DisplayUtils
import sg.bigo.core.mvp.presenter.Presenter
import sg.bigo.game.R
import sg.bigo.game.widget.SystemDialog

class VersionUpdateDialog : SystemDialog<Presenter>(), DialogInterface.OnKeyListener {

    companion object {

        fun newInstance(updateType: Int, updateContent: String?): VersionUpdateDialog {
            val dialog = VersionUpdateDialog()
            val argument = Bundle()
            argument.putInt("key_update_type", updateType)
            // A null text is stored as an empty string.
            argument.putString("key_update_content", updateContent ?: "")
            dialog.arguments = argument
            return dialog
        }
    }

    private var mUpdateType: Int = 0
    private var mUpdateContent: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            mUpdateType = args.getInt("key_update_type", 0)
            mUpdateContent = args.getString("key_update_content", "")
        }
    }

    override fun initDialog(dialog: Dialog) {
        super.initDialog(dialog)
        // Only type 1 is made cancelable here; other types keep whatever the base initDialog set.
        if (mUpdateType == 1) {
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    override fun bindView(v: View) {
        super.bindView(v)
        mContentTv.gravity = Gravity.START
        mPositiveBtn.setOnTouchListener(
            VersionUpdateClickListener(
                dialog = this,
                defaultPlaySound = true,
                defaultPlayVibration = isSdkPlayVoice
            )
        )
    }

    override fun setView() {
        setWidth(DisplayUtils.dpToPx(290f))
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT)
        setTitleStr(getString(R.string.version_update_dialog_title))
        setContentStr(mUpdateContent)
        setPositiveStr(getString(R.string.version_update_dialog_btn))
        if (mUpdateType == 1) {
            setNegativeStr(getString(R.string.cancel))
        }
        // The setters run first so their values are in place when super.setView runs.
        super.setView()
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return when {
            mUpdateType == 1 -> false
            // For any type other than 1, back is consumed, so it does not reach the dialog. For
            // example, with type 2, KEYCODE_BACK returns true.
            keyCode == KeyEvent.KEYCODE_BACK -> true
            else -> false
        }
    }
}
