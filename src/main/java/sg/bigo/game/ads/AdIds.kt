/*
 * Holds the Bigo Ads app id used in SDK setup and the slot id used in interstitial requests.
 */
package sg.bigo.game.ads

object AdIds {
    private val appId = "YOUR_BIGO_ADS_APP_ID"
    private val slotId = "YOUR_BIGO_ADS_SLOT_ID"

    fun getAppId(): String {
        return AdIds.appId;
    }

    fun getSlotId(): String {
        return AdIds.slotId;
    }
}
