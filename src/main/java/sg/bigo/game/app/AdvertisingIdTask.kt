/*
 * Fetches the Google Play advertising id once and caches it in DeviceIdStore. If an id is already
 * stored it returns at once; otherwise it asks AdvertisingIdClient with the owning
 * FullAppDelegate's application. FullAppDelegate posts it to the main-thread handler, and any
 * failure is only logged.
 */
package sg.bigo.game.app

import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import sg.bigo.log.Logger
import sg.bigo.svcapi.util.DeviceIdStore
import java.io.IOException

internal class AdvertisingIdTask(owner: FullAppDelegate) : Runnable {
    private val owner = owner

    override fun run() {
        if (!TextUtils.isEmpty(DeviceIdStore.getAdvertisingId())) {
            return
        }
        try {
            // A null result leaves the store empty, so a later run of the task tries again.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(owner.application)
            if (adInfo != null) {
                DeviceIdStore.setAdvertisingId(adInfo.getId())
            }
        } catch (e: IOException) {
            Logger.info("mark", "read advertising id failed", e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.info("mark", "read advertising id failed", e)
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.info("mark", "read advertising id failed", e)
        } catch (e: Exception) {
            // Catch clauses are checked in order: I/O and Play-services failures log at info,
            // other exceptions at warn, and Errors fall to the final Throwable clause.
            Logger.warn("mark", "read advertising id failed", e)
        } catch (e: Throwable) {
            Logger.warn("mark", "### read advertising id failed", e)
        }
    }
}
