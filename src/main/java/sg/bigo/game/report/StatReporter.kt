/*
 * Sends event reports through StatSender, each with a fixed event code and its fields as strings.
 * reportNetErrorTip uses a time of 0 when none is given.
 */
package sg.bigo.game.report

import android.util.Log

fun reportNetErrorTip(action: String, timestamp: Long = 0) {
    Log.d("tag_net_stat", "reportNetErrTip, action=$action, time=$timestamp")
    StatSender.sendReport("0100006", mapOf("action" to action, "time" to timestamp.toString()))
}

fun reportAction(action: String) {
    StatSender.sendReport("0100005", mapOf("action" to action))
}
