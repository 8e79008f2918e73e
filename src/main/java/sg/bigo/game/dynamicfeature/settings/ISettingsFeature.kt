/*
 * Contract for showing settings through a FragmentManager, optionally with a selection listener
 * and an origin whose int f is 1 for launch and 2 for home.
 */
package sg.bigo.game.dynamicfeature.settings

import android.app.Dialog
import android.support.v4.app.FragmentManager

interface ISettingsFeature {

    fun showSettings(fragmentManager: FragmentManager?)

    fun showSettingsWithListener(fragmentManager: FragmentManager?, listener: DialogSelectListener?)

    fun showSettingsFrom(fragmentManager: FragmentManager?, listener: DialogSelectListener?, from: From)

    fun reset()

    interface DialogSelectListener {
        fun onSelect(dialog: Dialog?)
    }

    enum class From(val f: Int) {
        FROM_LAUNCH(1),
        FROM_HOME(2)
    }
}
