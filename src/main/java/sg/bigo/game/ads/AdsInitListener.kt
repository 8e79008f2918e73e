/*
 * Single shared listener passed to BigoAdSdk.initialize. When initialization completes it only
 * writes a log line.
 */
package sg.bigo.game.ads

import android.util.Log
import sg.bigo.ads.BigoAdSdk

internal class AdsInitListener : BigoAdSdk.InitListener {
    override fun onInitialized() {
        Log.d("AdsFeatureEntry", "Bigo ads initialized.");
    }

    companion object {
        val instance = AdsInitListener();
    }
}
