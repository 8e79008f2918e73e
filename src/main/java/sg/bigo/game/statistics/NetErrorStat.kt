/*
 * Reports network actions and error tips to Analytics under two event ids; error tips carry the
 * time as a string, defaulting to 0.
 */
@file:JvmName("NetErrorStat")

package sg.bigo.game.statistics

import android.util.Log

fun reportAction(action: String) {
    Analytics.report("0100005", mapOf("action" to action))
}

fun reportNetErrTip(action: String, time: Long = 0) {
    Log.d("tag_net_stat", "reportNetErrTip, action=$action, time=$time")
    Analytics.report("0100006",
        mapOf("action" to action,
            "time" to time.toString()))
}
