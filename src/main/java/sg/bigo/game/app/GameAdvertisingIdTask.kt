/*
 * Looks up the device's advertising ID through Play services with the delegate's application and
 * saves it in DeviceIdStore. Each failure is logged and swallowed, so run never throws to whoever
 * runs the task.
 */
package sg.bigo.game.app

import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import sg.bigo.log.Logger
import sg.bigo.svcapi.util.DeviceIdStore

internal class GameAdvertisingIdTask(val outerDelegate: GameApplicationDelegate) : Runnable {

    /**
     * Runs on the background handler because the Play services lookup blocks. It is skipped once
     * an ID is stored, so the lookup repeats only until one is saved.
     */
    override fun run() {
        if (!TextUtils.isEmpty(DeviceIdStore.getAdvertisingId())) {
            return
        }
        try {
            val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(outerDelegate.application)
            // A null info stores nothing, so the next run tries the lookup again.
            if (advertisingIdInfo != null) {
                DeviceIdStore.setAdvertisingId(advertisingIdInfo.id)
            }
        } catch (e: IOException) {
            // IO and Play services availability failures are logged at debug level, while any
            // other failure is logged at info.
            Logger.d("mark", "read advertising id failed", e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.d("mark", "read advertising id failed", e)
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.d("mark", "read advertising id failed", e)
        } catch (e: Exception) {
            Logger.i("mark", "read advertising id failed", e)
        } catch (e: Throwable) {
            // Throwable also takes Errors, so nothing thrown by the lookup leaves run.
            Logger.i("mark", "### read advertising id failed", e)
        }

    }
}
