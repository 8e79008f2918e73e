/*
 * Supplies the final step of the newbie guide: an empty 66×18 dp View pinned 6 dp in from the
 * start and 56 dp down from the top of the parent with the given id, for the bubble to point at.
 */
package sg.bigo.game.game.pass.guide

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import sg.bigo.common.DisplayUtils
import sg.bigo.game.dynamicfeature.ResourceHelper
import sg.bigo.game.game.R
import sg.bigo.game.game.dialog.NewbieGuideBubble

/**
 * 分数新手引导第三步
 */
class GuideScoreStep : GuideStep {

    override fun createView(context: Context, id: Int): View {
        val layoutParams = ConstraintLayout.LayoutParams(DisplayUtils.dp2px(66F), DisplayUtils.dp2px(18F))
        layoutParams.topToTop = id
        layoutParams.startToStart = id
        layoutParams.leftMargin = DisplayUtils.dp2px(6F)
        layoutParams.topMargin = DisplayUtils.dp2px(56F)
        return View(context).apply {
            this.layoutParams = layoutParams
        }
    }

    /**
     * Returning null makes NewbieGuide.showStep remove the mask and call onFinish, which ends the
     * guide.
     */
    override fun nextStep(): GuideStep? {
        return null
    }

    override fun bindBubble(bubble: NewbieGuideBubble) {
        bubble.show(ResourceHelper.getString(R.string.game_newbie_guide_score), ResourceHelper.getString(R.string.game_newbie_guide_play))
    }
}
