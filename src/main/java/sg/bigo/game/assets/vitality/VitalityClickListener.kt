/*
 * Passes button clicks on to the component, but only for the view whose id equals the component's
 * viewId.
 */
package sg.bigo.game.assets.vitality

import android.view.View
import sg.bigo.game.ui.common.ButtonTouchListener

internal class VitalityClickListener(private val component: VitalityComponent): ButtonTouchListener() {
    override fun onButtonClick(v: View) {
        if (v.id == component.viewId) {
            component.onVitalityClicked()
        }
    }
}
