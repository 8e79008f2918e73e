/*
 * Replaces NetworkTimeouts' settings with the map carried in the broadcast's KEY_TIMEOUT_CONFIG
 * extra.
 */
package sg.bigo.game.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sg.bigo.svcapi.NetworkTimeouts

class TimeoutConfigReceiver internal constructor() : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // This is an unchecked cast. A missing extra makes it throw, and wrong key or value types
        // show up only when the map is read.
        val timeoutConfig = intent.getSerializableExtra("KEY_TIMEOUT_CONFIG") as Map<String, Int>
        NetworkTimeouts.updateConfig(timeoutConfig)
    }

}
