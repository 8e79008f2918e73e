/*
 * Supplies the first step of the newbie guide, the one NewbieGuide.start shows: an empty 149×65 dp
 * View set 6 dp below the top of the parent with the given id.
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
 * 目标条件新手引导第一步
 */
class GuideTasksStep : GuideStep {

    override fun createView(context: Context, id: Int): View {
        val layoutParams = ConstraintLayout.LayoutParams(DisplayUtils.dp2px(149F), DisplayUtils.dp2px(65F))
        layoutParams.topToTop = id
        layoutParams.startToStart = id
        // Tying both start and end to the same parent centers the view horizontally.
        layoutParams.endToEnd = id
        layoutParams.topMargin = DisplayUtils.dp2px(6F)
        return View(context).apply {
            this.layoutParams = layoutParams
        }
    }


    /**
     * Moves on to GuideStepCountStep, which in turn leads to GuideScoreStep.
     */
    override fun nextStep(): GuideStep? {
        return GuideStepCountStep()
    }

    override fun bindBubble(bubble: NewbieGuideBubble) {
        bubble.show(ResourceHelper.getString(R.string.game_newbie_guide_tasks), ResourceHelper.getString(R.string.game_newbie_guide_skip))

    }
}
