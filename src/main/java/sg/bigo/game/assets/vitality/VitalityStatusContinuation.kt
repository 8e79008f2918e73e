/*
 * Handles a finished vitality status request: it normalises the reply, stores the free-time info
 * in UserAssetsManager, updates the view model, and passes the reply on unchanged.
 */
package sg.bigo.game.assets.vitality

import android.util.Log
import bolts.Continuation
import bolts.Task
import sg.bigo.game.wallet.UserAssetsManager

internal class VitalityStatusContinuation(private val viewModel: VitalityViewModel)
    : Continuation<FreeTimeInfoRes, FreeTimeInfoRes?> {
    override fun then(task: Task<FreeTimeInfoRes>): FreeTimeInfoRes? = handleStatusResult(task)

    fun handleStatusResult(task: Task<FreeTimeInfoRes>) :FreeTimeInfoRes? {
        val res = task.result
        Log.i("tag_vitality", "getVitalityStatus, res=$res")
        res?.apply {
            var status = 0
            var freeTime = 0
            // Any status other than 1 is stored as 0 with zero free time; a null result updates
            // nothing.
            if (this.status == 1) {
                status = 1
                freeTime = this.freeTime
            }
            UserAssetsManager.getInstance().updateFreeTimeInfo(status, freeTime)
            viewModel.updateStatus(status, freeTime)
        }
        return res
    }
}
