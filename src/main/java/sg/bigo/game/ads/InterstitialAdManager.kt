/*
 * Keeps at most one loaded interstitial ad ready and shows it on demand. loadAd starts a request
 * unless a load is already running or a valid ad is held. InterstitialLoadListener then stores the
 * ad through setAd and clears the flag through setLoading. showAd hands out the loaded ad once and
 * keeps it as shownAd until the next show destroys it.
 */
package sg.bigo.game.ads

import android.util.Log
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

class InterstitialAdManager {
    private var loading: Boolean = false;

    fun setAd(ad: InterstitialAd?) {
        this.ad = ad
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun loadAd() {
        // Stops overlapping loads. The flag stays true until the listener reports success or
        // error.
        if (loading) {
            Log.d("AdsFeatureEntry", "Bigo ads is already loading.");
            return
        }
        if (hasValidAd()) {
            Log.d("AdsFeatureEntry", "Bigo ads is already loaded.");
            return
        }

        // Reached only when ad is null or expired. An expired ad is destroyed and dropped before
        // the new request starts.
        if (ad != null) {
            Log.d("AdsFeatureEntry", "destroy expired Bigo ads.");
            ad?.destroy()
            ad = null
        }
        Log.d("AdsFeatureEntry", "load Bigo ads.");
        loading = true
        // 开始加载广告
        val request: InterstitialAdRequest = InterstitialAdRequest.Builder()
                .withSlotId(AdIds.getSlotId()).build()
        val loader: InterstitialAdLoader = InterstitialAdLoader.Builder()
                .withAdLoadListener(InterstitialLoadListener(this)).build()
        loader.loadAd(request)
    }


    private var ad: InterstitialAd? = null

    // The last shown ad, held until the next one is shown so that it can then be destroyed.
    private var shownAd: InterstitialAd? = null

    // 展示广告，如果没有可以播放的，返回 false
    fun showAd(): Boolean {
        if (hasValidAd()) {
            // The ad shown last time is destroyed now rather than when it was shown, so it stays
            // alive while it is on screen.
            shownAd?.destroy()
            shownAd = ad
            ad?.show()
            ad = null
            Log.d("AdsFeatureEntry", "Bigo ads shown.");
            return true
        }
        return false
    }

    private fun hasValidAd(): Boolean {

        return ad != null && !ad!!.isExpired
    }
}
