/*
 * Supplies the unlimited-lives content for the vitality dialog: title, middle title, white value
 * text with a shadow, a dedicated background and a description. Each string falls back to empty
 * when the resource lookup returns null. It also acts as the VitalityView, so free-time values
 * pushed through setFreeTime become the middle value text.
 */
package sg.bigo.game.shop

import android.graphics.drawable.Drawable
import sg.bigo.core.mvp.presenter.BasePresenter
import sg.bigo.game.assets.vitality.VitalityView
import sg.bigo.game.dynamicfeature.ResourceHelper
import sg.bigo.game.ui.shadow.ShadowLayerBean

class InfiniteVitalityDialog : BaseVitalityDialog<BasePresenter>(), VitalityView {

    override fun titleText(): String {
        return ResourceHelper.getString(R.string.lives) ?: ""
    }

    override fun midTitleText(): String {
        return ResourceHelper.getString(sg.bigo.game.R.string.unlimited_lives) ?: ""
    }

    override fun midContentTextColor(): Int {
        return ResourceHelper.getColor(sg.bigo.game.R.color.white)
    }

    override fun midContentTextShadowLayer(): ShadowLayerBean? {
        return ShadowLayerBean(3f, 1f, 4f, ResourceHelper.getColor(sg.bigo.game.R.color.color_cc0f147a))
    }

    override fun midContentBGDrawable(): Drawable? {
        return ResourceHelper.getDrawable(sg.bigo.game.R.drawable.ic_infinite_vitality_value_bg)
    }

    override fun bottomContentText(): String {
        return ResourceHelper.getString(sg.bigo.game.R.string.unlimited_lives_desc) ?: ""
    }

    override fun setFreeTime(freeTime: String) {
        // Works before or after the view is bound, because the base stores the text first.
        setMidContentText(freeTime)
    }
}
