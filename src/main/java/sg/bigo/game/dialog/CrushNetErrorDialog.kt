/*
 * Shows a connection error dialog with a title, content and a single OK button taken from string
 * resources, at a fixed 300dp width and wrapping height. Button clicks go through a
 * CrushNetErrorDialogClickListener built around this dialog, which can pass them on to the
 * listener kept in mOnButtonClickListener.
 */
package sg.bigo.game.dialog

import android.widget.LinearLayout

import sg.bigo.common.DisplayUtils
import sg.bigo.common.ResourceUtils
import sg.bigo.core.mvp.presenter.Presenter
import sg.bigo.game.R
import sg.bigo.game.widget.SystemDialog

/**
 * 网络异常提示弹窗
 */
class CrushNetErrorDialog : SystemDialog<Presenter>() {

    internal var mOnButtonClickListener: SystemDialog.ButtonClickListener? = null

    override fun title(): String {
        return ResourceUtils.getString(R.string.connect_error)
    }

    override fun content(): String {
        return ResourceUtils.getString(R.string.check_network_tips)
    }

    override fun positive(): String {
        return ResourceUtils.getString(R.string.ok)
    }

    override fun buttonClickListener(): SystemDialog.ButtonClickListener {
        return CrushNetErrorDialogClickListener(this)
    }

    /**
     * Only stores the listener for the click listener to read later; it returns this so the call
     * can be chained.
     */
    override fun setOnButtonClickListener(l: SystemDialog.ButtonClickListener?): SystemDialog<*> {
        this.mOnButtonClickListener = l
        return this
    }

    override fun getWidth(): Int {
        return DisplayUtils.dpToPx(300f)
    }

    override fun getHeight(): Int {
        return LinearLayout.LayoutParams.WRAP_CONTENT
    }
}
