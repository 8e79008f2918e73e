/*
 * Bolts continuation that runs after the token task finishes. It logs the task's result and
 * reports it as the "result" value of a stat event.
 */
package sg.bigo.game

import android.util.Log
import bolts.Continuation
import bolts.Task
import sg.bigo.sdk.blivestat.BLiveStatisConfig

internal class ResultStatReporter<TTaskResult, TContinuationResult> : Continuation<String, Any?> {

    override fun then(task: Task<String>?): Any? {
        reportResult(task!!);
        return Unit
    }

    fun reportResult(task: Task<String>) {
        // continueWith calls this however the task ended.
        val s = task.result
        Log.d("SecureManager", "reportStat=${s}")
        BLiveStatisConfig.getInstance().reportEvent("050109001", mapOf("result" to s))

    }

    companion object {
        val instance = ResultStatReporter<Any?, Any?>();
    }

}
