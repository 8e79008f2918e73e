/*
 * Runs the newbie guide over a ConstraintLayout map root. The constructor adds a full-size black
 * mask at 0.7 alpha, and start walks the GuideStep chain from GuideTasksStep. Each step adds its
 * own target view and a NewbieGuideBubble anchored to it. The bubble's skip action dismisses it,
 * shows the next step and only then removes the old target. Bubble text is bound just before the
 * next draw, once the target has been laid out. When nextStep returns null, the mask is removed
 * and onFinish is called.
 */
package sg.bigo.game.game.pass.guide

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import sg.bigo.game.R
import sg.bigo.game.dynamicfeature.ResourceHelper
import sg.bigo.game.game.callback.VoidCallback
import sg.bigo.game.game.dialog.NewbieGuideBubble
import sg.bigo.game.utils.ViewUtils

class NewbieGuide(
    /**
     * root view of the map
     */
    private val mClRootView: ConstraintLayout) {

    /**
     * Despite the name, this is set once the first step is drawn, so onShown fires a single time.
     */
    private var finished = false

    private var guideCallback: GuideCallback? = null

    private val context: Context = mClRootView.context
    /**
     * 半透明的mask
     */
    private var maskView: View

    init {
        maskView = View(context)
        addMask()
    }

    fun start(guideCallback: GuideCallback) {
        this.guideCallback = guideCallback
        showStep(GuideTasksStep())
    }

    private fun addMask() {
        val layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        layoutParams.topToTop = mClRootView.id
        layoutParams.startToStart = mClRootView.id
        maskView.setBackgroundColor(ResourceHelper.getResourceValue(R.color.black))
        maskView.alpha = 0.7F
        maskView.layoutParams = layoutParams
        mClRootView.addView(maskView)
    }

    private fun showStep(step: GuideStep?) {
        if (step != null) {
            val context = mClRootView.context
            val view = step.createView(context, mClRootView.id)
            mClRootView.addView(view)
            val bubble = NewbieGuideBubble(this.context, view)
            bubble.setSkipListener(object : VoidCallback {
                override fun onAction() {
                    bubble.dismiss()
                    showStep(step.nextStep())
                    //remove tmp free view
                    mClRootView.removeView(view)
                }
            })
            // Waits for the pre-draw pass so the bubble can be placed against the laid-out target
            // view.
            ViewUtils.runOnPreDraw(mClRootView, Runnable {
                step.bindBubble(bubble)
                if (!finished && guideCallback != null) {
                    finished = true
                    guideCallback!!.onShown()
                }
            })
        } else {
            mClRootView.removeView(maskView)
            guideCallback?.onFinish()
        }
    }

    interface GuideCallback {
        fun onFinish()
        fun onShown()
    }
}
