/*
 * Load callbacks for one InterstitialAdManager. Success stores the ad, and both outcomes clear the
 * loading flag so loadAd can start again.
 */
package sg.bigo.game.ads

import android.util.Log
import sg.bigo.ads.api.Ad
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdLoadListener
import sg.bigo.ads.api.InterstitialAd

class InterstitialLoadListener internal constructor(private val manager: InterstitialAdManager) : AdLoadListener<InterstitialAd> {
    override fun onAdLoaded(ad: InterstitialAd) {
        handleLoaded(ad)
    }

    fun handleLoaded(ad: InterstitialAd) {
        // The ad is stored before the flag clears, so after a successful load loadAd never finds
        // both unset.
        manager.setAd(ad)
        Log.d("AdsFeatureEntry", "Bigo ads loaded.");
        manager.setLoading(false)
    }

    override fun onError(error: AdError) {
        Log.e("AdsFeatureEntry", "Bigo ads load failed: ${error.message}");
        // The manager holds no ad after an error, because loadAd dropped any old one before
        // starting the request.
        manager.setLoading(false)
    }
}
