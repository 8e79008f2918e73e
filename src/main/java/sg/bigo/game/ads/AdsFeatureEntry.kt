package sg.bigo.game.ads

import android.content.Context
import android.util.Log
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import sg.bigo.common.AppInfo
import sg.bigo.game.dynamicfeature.plugin.PluginFeature

/**
 * Entry point for the feature module.
 */
class AdsFeatureEntry : PluginFeature {
    /**
     * Starts the ads SDK with the app id and channel, with SDK logging turned off.
     */
    override fun setup(context: Context) {
        Log.d("AdsFeatureEntry", "start init Bigo ads.");
        // 初始化Bigo Ads SDK
        BigoAdSdk.initialize(
                context,
                AdConfig.Builder()
                        .setAppId(AdIds.getAppId())
                        // Whether to enable SDK log.
                        .setDebug(false)
                        // 渠道名
                        .setChannel(AppInfo.getChannel())
                        .build(),
                AdsInitListener.instance
        )

    }

    /**
     * One manager per entry, so at most one interstitial is loading or held at a time.
     */
    private val adManager = InterstitialAdManager()

    override fun prepare() {
        // 提前加载广告
        adManager.loadAd()
    }

    /**
     * True only when a loaded, unexpired ad was shown; the ad is used up, so call prepare again to
     * load the next.
     */
    override fun isReady(): Boolean {
        // Shows a loaded ad if there is one
        return adManager.showAd()
    }

    /**
     * Nothing to do on leaving a game: the ad is loaded on Play and shown only through isReady.
     */
    override fun onExitGame() {
    }

    override fun onEnterGame() {
    }

    override fun onGamePaused() {
    }

    override fun onGameFinished() {
    }
}
