/*
 * On every broadcast, reads the current network type through the delegate's application and passes
 * it to NetworkTimeouts. It then logs the timeouts NetworkTimeouts reports, and ignores the
 * intent's contents.
 */
package sg.bigo.game.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.Locale
import sg.bigo.log.Logger
import sg.bigo.svcapi.NetworkTimeouts
import sg.bigo.svcapi.util.DeviceInfo

class NetworkChangeReceiver internal constructor(private val delegate: AbsApplicationDelegate) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        NetworkTimeouts.setNetworkType(DeviceInfo.getNetworkType(delegate.application))
        // Locale.US keeps the %d values in ASCII digits whatever the device locale.
        val msg = String.format(Locale.US, "network changed, connTimeout=%d, readTimeout=%d, dynamicTimeout=%d", NetworkTimeouts.getConnTimeout(), NetworkTimeouts.getReadTimeout(), NetworkTimeouts.getDynamicTimeout(false))
        Logger.d("AbsApplicationDelegate", msg)
    }
}
