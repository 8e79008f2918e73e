/*
 * Pushes each free-time string from the view model into the component's vitality view, then to the
 * component's free-time listener if one is set; a null string reaches the listener as an empty
 * string.
 */
package sg.bigo.game.assets.vitality

import android.arch.lifecycle.Observer
import android.util.Log

internal class FreeTimeObserver(private val component: VitalityComponent): Observer<String> {
    override fun onChanged(freeTime: String?) = setFreeTimeText(freeTime)

    fun setFreeTimeText(freeTime: String?) {
        Log.d("tag_vitality", "freeTimeObserver, freeTime=$freeTime")
        component.mVitalityView.setTvVitalityText(freeTime)
        component.freeTimeListener?.onFreeTimeChanged(freeTime ?: "")
    }
}
