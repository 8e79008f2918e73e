/*
 * Wraps a popup bubble that shows the infinite-vitality layout next to the given anchor view. The
 * popup is built once, when the object is created, and show and dismiss only delegate to it, so
 * one instance can be shown again and again.
 */
package sg.bigo.game.assets.vitality

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import sg.bigo.common.DisplayUtils
import sg.bigo.common.ResourceUtils
import sg.bigo.game.R
import sg.bigo.game.ui.views.bubble.BubblePopupWindow

class VitalityBubble(context: Context, clickView: View) {

    /**
     * The bubble sits below the anchor and is aligned to its right with a 70dp offset, no gap and
     * 8dp edge padding.
     */
    private val bubble: BubblePopupWindow = BubblePopupWindow.Builder(context)
        .setContentView(createBubbleView(context))
        .setAnchor(clickView)
        .setDrawable(ResourceUtils.getDrawable(R.drawable.bubble_infinite_vitality))
        .setOrientation(BubblePopupWindow.Orientation.BOTTOM)
        .setAlignment(BubblePopupWindow.Orientation.RIGHT)
        .setAlignOffset(DisplayUtils.dpToPx(70f))
        .setGap(0)
        .setEdgePadding(DisplayUtils.dpToPx(8f))
        .build()

    private fun createBubbleView(context: Context?): View {
        return LayoutInflater.from(context).inflate(
            R.layout.layout_bubble_infinite_vitality,
            null, false)
    }

    fun show() {
        bubble.show()
    }

    fun dismiss() {
        bubble.dismiss()
    }
}
