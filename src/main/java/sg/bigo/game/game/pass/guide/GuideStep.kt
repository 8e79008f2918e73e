package sg.bigo.game.game.pass.guide

import android.content.Context
import android.view.View
import sg.bigo.game.game.dialog.NewbieGuideBubble

/**
 * 定义新手引导中的每一步
 */
interface GuideStep {

    /**
     * create view for step.
     * bubble will point to the view of the step.
     */
    fun createView(context: Context, id: Int): View

    /**
     * the next step, or null if this is the last one.
     */
    fun nextStep(): GuideStep?

    fun bindBubble(bubble: NewbieGuideBubble)

}
