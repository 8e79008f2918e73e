/*
 * Shows or removes a network error tip based on the linkd connection and the resumed activity, and
 * leaves the view work to that activity when it implements NetErrorTipHost. register hooks both
 * activity callbacks and the linkd listener. tipShowing survives activity switches, so a newly
 * resumed activity shows the tip again while linkd is down. tipShowStartTime is used to report how
 * long the tip stayed up.
 */
package sg.bigo.game.netError

import android.app.Activity
import android.app.Application
import android.util.Log

import sg.bigo.common.lifecycle.ActivityLifecycleAdapter
import sg.bigo.entframework.ui.NetErrorTipHost
import sg.bigo.game.proto.linkd.LinkdStateMonitor
import sg.bigo.game.report.reportNetErrorTip
import sg.bigo.svcapi.linkd.LinkdConnListener

/**
 * Describe: 网络异常提示管理
 */
object NetErrorManager : NetErrorTipHost, LinkdConnListener {
    /**
     * Kept after pause and cleared only when all activities finish, so calls between pause and the
     * next resume still reach the last activity.
     */
    private var currentActivity: Activity? = null
    private var tipShowing: Boolean = false
    /**
     * Zero when no tip is being timed; it is set only when the tip goes from hidden to shown.
     */
    private var tipShowStartTime = 0L

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {

            override fun onResume(activity: Activity) {
                onResumed(activity)
            }

            override fun onPause(activity: Activity) {
                onPaused(activity)
            }

            override fun onAllActivitiesFinished() {
                currentActivity = null
                tipShowing = false
            }
        })
        LinkdStateMonitor.addListener(this)
    }

    private fun onResumed(activity: Activity) {
        Log.d("NetErrorManager", "onResumed, activity=$activity")
        currentActivity = activity

        // tipShowing survives activity switches, so while the link is down a newly resumed
        // activity shows the tip again if it was up before.
        if (!LinkdStateMonitor.isLinkdConnected()) {
            // 之前处于展示状态时重新展示
            if (tipShowing) {
                showNetErrorTip()
            }
        } else {
            removeNetErrorTip()
        }
    }

    private fun onPaused(activity: Activity) {
        Log.d("NetErrorManager", "onPaused, activity=$activity")
        // 这里不清除 currentActivity
    }

    override fun onLinkdConnStat(status: Int) {
        // Statuses 0, 1 and 2 go to the handlers below, and other values are ignored. The
        // disconnect handler only logs, so losing the link does not show the tip by itself.
        when (status) {
            0 -> onLinkdDisConnected()
            1 -> onLinkdConnecting()
            2 -> onLinkdConnected()
        }
    }

    override fun onLinkdConnCookieChanged(status: Int, arg1: ByteArray?) {
    }

    private fun onLinkdConnected() {
        Log.d("NetErrorManager", "onLinkdConnected")
        // 已经连接，不需要显示
        removeNetErrorTip()
    }

    private fun onLinkdConnecting() {
        Log.d("NetErrorManager", "onLinkdConnecting")
        removeNetErrorTip()
    }

    private fun onLinkdDisConnected() {
        Log.d("NetErrorManager", "onLinkdDisConnected")
    }

    override fun showNetErrorTip() {
        Log.d("NetErrorManager", "showNetErrorTip")
        // The checks run in order: link connected, tip already visible in the activity, then
        // whether the activity allows it. Each of them returns before tipShowing changes.
        if (LinkdStateMonitor.isLinkdConnected()) {
            return
        }

        if (isNetErrorTipShowed()) { // 已经显示不显示
            return
        }

        if (!isCanShowNetErrorTip()) { // 不具备显示条件不显示
            return
        }

        (currentActivity as? NetErrorTipHost)?.showNetErrorTip()

        // The start time and the "0" report happen only on the first show, and a re-show keeps the
        // old start time. For example, shown at 1000 ms, re-shown at 5000 ms and removed at 8000
        // ms reports 7000.
        if (!tipShowing) {
            tipShowStartTime = System.currentTimeMillis()
            reportNetErrorTip("0")
        }

        tipShowing = true

        Log.d("NetErrorManager", "showNetErrorTip, show")
    }

    override fun removeNetErrorTip() {
        Log.d("NetErrorManager", "removeNetErrorTip")
        // This checks the activity's own view state, not tipShowing, so if that activity shows no
        // tip, nothing is reported or reset.
        if (!isNetErrorTipShowed()) { // 没有展示不移除
            return
        }

        (currentActivity as? NetErrorTipHost)?.removeNetErrorTip()

        if (tipShowing) {
            reportNetErrorTip(
                "1",
                System.currentTimeMillis() - tipShowStartTime
            )

            tipShowStartTime = 0L
        }

        tipShowing = false

        Log.d("NetErrorManager", "removeNetErrorTip, remove")
    }

    override fun isNetErrorTipShowed(): Boolean {
        // Without a current activity that implements NetErrorTipHost, both checks answer false.
        return (currentActivity as? NetErrorTipHost)?.isNetErrorTipShowed() ?: false
    }

    override fun isCanShowNetErrorTip(): Boolean {
        return (currentActivity as? NetErrorTipHost)?.isCanShowNetErrorTip() ?: false
    }
}
