/*
 * Reuses a dialog already registered under a fixed tag instead of creating a second one, and
 * returns null without showing anything when there is no manager.
 */
package sg.bigo.game.shop

import android.support.v4.app.FragmentManager

object InfiniteVitalityDialogLauncher {
    fun showInfiniteVitalityDialog(manager: FragmentManager?): InfiniteVitalityDialog? {
        if (manager == null) {
            return null
        }
        val tag = "infinite_vitality_dialog"
        (manager.findFragmentByTag(tag) as? InfiniteVitalityDialog).let {
            return if (it == null) {
                InfiniteVitalityDialog().apply { show(manager, tag) }
            } else {
                // A found instance that is not attached is shown again under the same tag.
                if (!it.isAdded) it.show(manager, tag)
                it
            }
        }
    }
}
