/*
 * Supplies the middle step of the newbie guide: an empty 53×47 dp View placed 13 dp in from the
 * start and 6 dp down from the top of the parent with the given id, for the bubble to point at.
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
 * 步数新手引导第二步
 */
class GuideStepCountStep : GuideStep {

    override fun createView(context: Context, id: Int): View {
        val layoutParams = ConstraintLayout.LayoutParams(DisplayUtils.dp2px(53F), DisplayUtils.dp2px(47F))
        layoutParams.topToTop = id
        layoutParams.startToStart = id
        layoutParams.leftMargin = DisplayUtils.dp2px(13F)
        layoutParams.topMargin = DisplayUtils.dp2px(6F)
        return View(context).apply {
            this.layoutParams = layoutParams
        }
    }

    /**
     * Builds a new GuideScoreStep on each call, so this step always leads to the last one.
     */
    override fun nextStep(): GuideStep? {
        return GuideScoreStep()
    }

    override fun bindBubble(bubble: NewbieGuideBubble) {
        bubble.show(ResourceHelper.getString(R.string.game_newbie_guide_step), ResourceHelper.getString(R.string.game_newbie_guide_skip))
    }
}
