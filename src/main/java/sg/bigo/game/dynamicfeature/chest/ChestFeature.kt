package sg.bigo.game.dynamicfeature.chest

import android.support.v4.app.FragmentManager
import bolts.Task

/**
 * Chest dialog and count. Obtain it through ChestFeatureFactory.feature.
 */
interface ChestFeature {

    fun showDialog(fragmentManager: FragmentManager?)

    fun getCount(): Task<Int>

    fun openChest(fragmentManager: FragmentManager?) = showDialog(fragmentManager)

    /** Seconds until the chest can be opened for free. */
    fun requestNextOpenTime(): Task<Int>

}
