/*
 * Writes each vitality count from the view model into the component's view and shows 0 when the
 * value is null.
 */
package sg.bigo.game.assets.vitality

import android.arch.lifecycle.Observer
import android.util.Log

internal class VitalityObserver(private val component: VitalityComponent): Observer<Long> {
    override fun onChanged(vitality: Long?) = setVitalityValue(vitality)

    fun setVitalityValue(vitality: Long?) {
        Log.d("tag_vitality", "vitalityObserver, vitality=$vitality")
        component.mVitalityView.setVitality(vitality ?: 0L)
    }
}
