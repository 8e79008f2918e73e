/*
 * Fills in the device's advertising id once. If DeviceInfo already holds one it stops; otherwise
 * it asks Google Play Services and stores the id. ApplicationDelegate posts it to WorkerThread,
 * which keeps the blocking Play Services call off the main thread.
 */
package sg.bigo.game.app

import android.text.TextUtils
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import sg.bigo.log.Logger
import sg.bigo.svcapi.util.DeviceInfo

internal class AdvertisingIdRunnable(private val delegate: ApplicationDelegate) : Runnable {

    override fun run() {
        if (!TextUtils.isEmpty(DeviceInfo.getAdvertisingId())) {
            return
        }
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(delegate.application)
            // A null info leaves the stored id unset, so the next run tries again.
            if (info != null) {
                DeviceInfo.setAdvertisingId(info.id)
            }
        } catch (e: IOException) {
            Logger.e("mark", "read advertising id failed", e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.e("mark", "read advertising id failed", e)
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.e("mark", "read advertising id failed", e)
        } catch (e: Exception) {
            // Failures other than the three Play Services cases are logged only at info level. The
            // final Throwable catch keeps any error from escaping onto the worker thread.
            Logger.i("mark", "read advertising id failed", e)
        } catch (e: Throwable) {
            Logger.i("mark", "### read advertising id failed", e)
        }
    }
}
