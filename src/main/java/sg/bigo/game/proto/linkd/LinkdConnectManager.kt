/*
 * Keeps linkd reconnecting while the app is in the foreground. setForeground drives a
 * ForegroundDelegate, which calls back here on each change. Going to the foreground registers the
 * status listener and, if the link is already down, starts a 10-second interval that runs
 * LinkdConnectTick on the io scheduler. Going to the background unregisters the listener and
 * disposes the timer. A connected status, or a tick that finds the link up, also stops the timer.
 */
package sg.bigo.game.proto.linkd

import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import sg.bigo.log.Logger

object LinkdConnectManager {

    internal val TAG = "linkd_connect_tag"

    private val connStatListener = LinkdConnStatListener()

    private val foregroundFlag = ForegroundDelegate(false, false)
    private var mForeground: Boolean by foregroundFlag

    private var connectTimer: Disposable? = null

    fun setForeground(foreground: Boolean) {
        mForeground = foreground
    }

    internal fun handleForeground() {
        onForeground()
    }

    internal fun handleBackground() {
        onBackground()
    }

    internal fun handleLinkdConnect() {
        onLinkdConnect()
    }

    internal fun handleLinkdDisconnect() {
        onLinkdDisconnect()
    }

    internal fun handleStopConnect() {
        stopConnectTask()
    }

    private fun onForeground() {
        Logger.i(TAG, "foreground called")
        LinkdStateMonitor.addListener(connStatListener)
        if (LinkdStateMonitor.isDisconnected()) {
            onLinkdDisconnect()
        }
    }

    private fun onBackground() {
        Logger.i(TAG, "background called")
        LinkdStateMonitor.removeListener(connStatListener)
        stopConnectTask()
    }

    private fun onLinkdConnect() {
        Logger.i(TAG, "onLinkdConnect called")
        stopConnectTask()
    }

    @Synchronized
    private fun onLinkdDisconnect() {
        Logger.i(TAG, "onLinkdDisconnect called, isDisposed=" + connectTimer?.isDisposed)
        // A live timer is kept, so repeated disconnect reports start at most one interval;
        // @Synchronized, shared with stopConnectTask, keeps the check and the assignment together.
        if (connectTimer?.isDisposed == false) {
            return
        }
        connectTimer = io.reactivex.Observable.interval(10L, 10L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(LinkdConnectTick)
    }

    @Synchronized
    private fun stopConnectTask() {
        Logger.i(TAG, "stopLinkdConnectTask called")
        connectTimer?.dispose()
        connectTimer = null
    }

}
