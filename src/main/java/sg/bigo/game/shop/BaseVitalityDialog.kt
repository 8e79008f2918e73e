/*
 * An abstract dialog that inflates the shared vitality layout and fills its title, middle title,
 * middle value, value background and bottom description from overridable hooks that subclasses
 * supply. After super.bindView, initViews looks up each view and makes a text view visible only
 * when its hook returns non-empty text. The rest-time views and the confirm button are always
 * hidden. The middle value can also change after display through setMidContentText, which stores
 * the text and updates the view once it is bound.
 */
package sg.bigo.game.shop

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import sg.bigo.common.DisplayUtils
import sg.bigo.core.mvp.presenter.BasePresenter
import sg.bigo.game.dynamicfeature.ResourceHelper
import sg.bigo.game.ui.shadow.ShadowLayerBean
import sg.bigo.game.utils.ViewUtils
import sg.bigo.game.widget.CommonDialog

abstract class BaseVitalityDialog<T : BasePresenter> : CommonDialog<T>() {

    private lateinit var tvVitalityMidTitle: TextView
    /**
     * Nullable, unlike its siblings, so setMidContentText can run before bindView: the text is
     * kept in mMidContentText and shown later when initViews reads midContentText().
     */
    private var tvVitalityValue: TextView? = null
    private lateinit var ivVitalityValueBG: ImageView

    private lateinit var tvExhaustionDesc: TextView
    private lateinit var tvExhaustionRestTime: TextView
    private lateinit var rlRestTime: RelativeLayout

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getWidth(): Int {
        // Screen width minus 74dp, for example 1080 − 222 = 858px at density 3; without a context
        // it falls back to WRAP_CONTENT.
        return context?.let { DisplayUtils.getScreenWidth(it) - DisplayUtils.dpToPx(74f) }
                ?: ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun setContentView(contentContainer: ViewGroup) {
        contentContainer.addView(ResourceHelper.inflate(activity, R.layout.dialog_vitality, contentContainer, false))
    }

    override fun initPresenter() {}

    override fun bindView(view: View) {
        super.bindView(view)
        // Runs only after the base binding has finished, because it writes to the inherited
        // mTvTitle.
        initViews(view)
    }

    private fun initViews(view: View) {
        val title = titleText()
        // Empty text leaves the layout's own visibility as it is, but the text is still assigned
        // below; the same pattern repeats for the other text views.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.visibility = View.VISIBLE
        }
        mTvTitle.text = title

        tvVitalityMidTitle = ViewUtils.findViewOrThrow<TextView>(view, R.id.tv_vitality_middle_title)
        val midTitle = midTitleText()
        if (!TextUtils.isEmpty(midTitle)) {
            tvVitalityMidTitle.visibility = View.VISIBLE
        }
        tvVitalityMidTitle.text = midTitle

        tvVitalityValue = ViewUtils.findViewOrThrow<TextView>(view, R.id.tv_vitality_value)
        val midContent = midContentText()
        if (!TextUtils.isEmpty(midContent)) {
            tvVitalityValue?.visibility = View.VISIBLE
        }
        tvVitalityValue?.text = midContent

        // Color and shadow are applied even when the value text is empty.
        tvVitalityValue?.setTextColor(midContentTextColor())
        midContentTextShadowLayer()?.let {
            tvVitalityValue?.setShadowLayer(
                    it.radius, it.dx, it.dy,
                    it.color)
        }

        ivVitalityValueBG = ViewUtils.findViewOrThrow<ImageView>(view, R.id.iv_vitality_value_bg)
        // A null drawable keeps whatever image the layout defines.
        midContentBGDrawable()?.let { ivVitalityValueBG.setImageDrawable(it) }

        tvExhaustionDesc = ViewUtils.findViewOrThrow<TextView>(view, R.id.tv_vitality_exhaustion)
        val vitalityExhaustedDesc = bottomContentText()
        if (!TextUtils.isEmpty(vitalityExhaustedDesc)) {
            tvExhaustionDesc.visibility = View.VISIBLE
        }
        tvExhaustionDesc.text = vitalityExhaustedDesc

        tvExhaustionRestTime = ViewUtils.findViewOrThrow<TextView>(view, R.id.tv_vitality_exhaustion_rest_time)
        tvExhaustionRestTime.visibility = View.GONE
        rlRestTime = ViewUtils.findViewOrThrow<RelativeLayout>(view, R.id.rl_rest_time)
        rlRestTime.visibility = View.GONE

        // The confirm button is hidden; touching it opens the shop
        val mTvSure = ViewUtils.findViewOrThrow<View>(view, R.id.tv_sure)
        mTvSure.visibility = View.GONE
        // The listener receives this dialog so that the shop fragment is added through this
        // dialog's fragmentManager.
        mTvSure.setOnTouchListener(ShopDialogTouchListener(this, true))
    }

    open fun titleText(): String {
        return ""
    }

    open fun midTitleText(): String {
        return ""
    }

    open fun midContentText(): String {
        // The default returns the stored text, so subclasses that do not override this still show
        // values passed to setMidContentText.
        return mMidContentText
    }

    private var mMidContentText: String = ""
    fun setMidContentText(text: String) {
        mMidContentText = text
        // Before bindView the view is null and only the field is updated.
        tvVitalityValue?.text = mMidContentText
    }

    open fun midContentTextColor(): Int {
        return ResourceHelper.getColor(sg.bigo.game.R.color.white)
    }

    open fun midContentTextShadowLayer(): ShadowLayerBean? {
        return null
    }

    open fun midContentBGDrawable(): Drawable? {
        return null
    }

    open fun bottomContentText(): String {
        return ""
    }

}
