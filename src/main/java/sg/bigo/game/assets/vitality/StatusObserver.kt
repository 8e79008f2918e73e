/*
 * Turns each status value into a display style on the component: 1 applies the infinite style, and
 * any other value, null included, applies the normal style.
 */
package sg.bigo.game.assets.vitality

import android.arch.lifecycle.Observer
import android.util.Log

internal class StatusObserver(private val component: VitalityComponent): Observer<Int> {
    override fun onChanged(status: Int?) = setStatus(status)

    fun setStatus(status: Int?) {
        Log.d("tag_vitality", "statusObserver, status=$status")
        if (status == 1) {
            component.applyInfiniteStatus()
        } else {
            component.applyNormalStatus()
        }
    }
}
