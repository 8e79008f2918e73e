package sg.bigo.game.dynamicfeature.chest

import android.support.v4.app.FragmentManager
import bolts.Task

/**
 * Chest dialog and count. Obtain it through ChestFeatureFactory.feature.
 */
interface ChestFeature {

    fun showDialog(fragmentManager: FragmentManager?)

    fun getCount(): Task<Int>

}
