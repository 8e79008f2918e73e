/*
 * Holds the vitality state: the count, a status where 1 means free time is running, and the
 * remaining free time as formatted text. A refresh happens on request, after offline game data is
 * uploaded, on link connection state 2 and when the network comes back. Each refresh asks the
 * server, and VitalityStatusContinuation routes the reply into updateStatus. While the status is
 * 1, a one-second countdown republishes the remaining time and sets the status to 0 when it ends.
 * The listeners added in init are removed in onCleared.
 */
package sg.bigo.game.assets.vitality

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.os.CountDownTimer
import android.util.Log
import bolts.Task
import sg.bigo.game.offlinepass.OfflineGamePassManager
import sg.bigo.game.offline.callback.UploadCallback
import sg.bigo.game.proto.linkd.LinkdStateMonitor
import sg.bigo.game.utils.TimeUtils
import sg.bigo.game.utils.UserUtil
import sg.bigo.game.wallet.UserAssetsManager
import sg.bigo.game.wallet.callback.WalletCallback
import sg.bigo.sdk.network.extra.NetworkReceiver
import sg.bigo.svcapi.LinkdNetListener
import sg.bigo.svcapi.linkd.LinkdConnListener

class VitalityViewModel: ViewModel(), UploadCallback, LinkdNetListener, LinkdConnListener {

    private var countDownTimer: TimeCount? = null

    /**
     * Set only while vitality is available; see publishVitality.
     */
    val vitalityData = MutableLiveData<Long>()
    // 1 while free (infinite) time is running, 0 otherwise
    val statusData = MutableLiveData<Int>()
    /**
     * Formatted remaining free time; it is set when a countdown starts and on every tick.
     */
    val freeTimeData = MutableLiveData<String>()

    private val walletListener: WalletCallback = WalletTimeListener(this)

    init {
        UserAssetsManager.getInstance().addListener(walletListener)
        OfflineGamePassManager.getInstance().addListener(this)
        LinkdStateMonitor.addListener(this)
        NetworkReceiver.getInstance().addListener(this)
    }

    override fun onUploadFinished() {
        Log.i("tag_vitality", "(offlineGameDataUploadSuccess)")
        refreshStatus(false)
    }

    fun refreshStatus(needUpdateTime: Boolean) {
        if (needUpdateTime) {
            // Applies the locally cached free-time info before the server request, so observers
            // see the last known state at once.
            UserAssetsManager.getInstance().freeTimeInfo.apply {
                updateStatus(this.status, this.remainingFreeTime)
            }
        }
        // When uploadOfflinePass returns true, no request is sent; onUploadFinished later calls
        // refreshStatus(false).
        if (OfflineGamePassManager.getInstance().uploadOfflinePass()) {
            Log.i("tag_vitality", "(getVitalityStatus): is uploading offline game data")
            return
        }
        Log.i("tag_vitality", "getVitalityStatus, start request")
        VitalityHelper.getVitalityStatus(UserUtil.getCurrentUid())
                .continueWith(VitalityStatusContinuation(this), Task.UI_THREAD_EXECUTOR)
    }

    internal fun updateStatus(status: Int, freeTime: Int) {
        Log.d("tag_vitality", "updateVitalityStatus, status=$status, freeTime=$freeTime")
        if (status == 1) {
            statusData.value = 1
            // A new status 1 always restarts the countdown from the given free time.
            startCountdown(freeTime)
        } else {
            cancelCountdown()
            statusData.value = 0
        }
    }

    private fun startCountdown(freeTime: Int) {
        // Cancelling first means only one timer ticks. For example, freeTime 90 gives a 90000 ms
        // timer with one-second ticks, and text for 90000 ms is published immediately.
        cancelCountdown()
        Log.d("tag_vitality", "startTimeCount, freeTime=$freeTime")
        val time = (freeTime * 1000).toLong()
        countDownTimer = TimeCount(time, 1000)
        countDownTimer?.start()
        onFreeTimeTick(time)
    }

    private fun cancelCountdown() {
        Log.d("tag_vitality", "cancelTimeCount")
        countDownTimer?.cancel()
    }

    private fun onFreeTimeTick(millisUntilFinished: Long) {
        freeTimeData.value = TimeUtils.formatDuration(millisUntilFinished)
    }

    fun isVitalityAvailable(): Boolean {
        if (statusData.value != null) {
            // Vitality is available only when the status is 0; with no status yet, it counts as
            // available.
            return statusData.value == 0
        }
        return true
    }

    fun getFreeTimeText():String = freeTimeData.value ?: ""

    internal fun publishVitality(v: Long) {
        // Counts that arrive during free time are dropped, so the view is not updated while it
        // shows the infinite style.
        if (isVitalityAvailable()) {
            vitalityData.value = v
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelCountdown()
        UserAssetsManager.getInstance().removeListener(walletListener)
        OfflineGamePassManager.getInstance().removeListener(this)
        LinkdStateMonitor.removeListener(this)
        NetworkReceiver.getInstance().removeListener(this)
    }

    override fun onLinkdConnStat(connStat: Int) {
        // Only connection state 2 starts a refresh, and the cached info is not reapplied.
        if (connStat == 2) {
            refreshStatus(false)
        }
    }

    override fun onLinkdConnCookieChanged(oldCookie: Int, newCookie: ByteArray?) {
    }

    override fun onNetworkChanged(isNetAvailable: Boolean) {
        if (isNetAvailable) {
            refreshStatus(false)
        }
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long)
        : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            Log.d("tag_vitality", "TimeCount, onFinish")
            // Setting status 0 makes StatusObserver switch back to the normal style; freeTimeData
            // keeps its last text.
            statusData.value = 0
        }

        override fun onTick(millisUntilFinished: Long) {
            Log.d("tag_vitality", "TimeCount, onTick=$millisUntilFinished")
            onFreeTimeTick(millisUntilFinished)
        }
    }
}
