package sg.bigo.game.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import sg.bigo.log.Logger

/**
 * Local receiver for the linkd connection changes of its delegate's process; logs the new state.
 */
internal class LinkdConnReceiver(private val delegate: AbsApplicationDelegate) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.i(AbsApplicationDelegate.TAG, "linkd conn changed in ${delegate.application?.packageName}: state=${intent.getIntExtra("state", -1)}")
    }
}
