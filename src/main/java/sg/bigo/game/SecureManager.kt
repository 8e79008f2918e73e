/*
 * Sets up the anti SDK once, fetches its token on a background thread and chains a stat report of
 * that token.
 */
package sg.bigo.game

import bolts.Task
import sg.bigo.common.AppContext
import sg.bigo.game.utils.ChannelUtil
import sg.bigo.sdk.antisdk.AntiApi

object SecureManager {

    /**
     * The object's init block runs before any member call, so AntiApi already has the app context
     * and channel when fetchToken first runs.
     */
    init {
        AntiApi.init(AppContext.getContext())
        val instance = AntiApi.getInstance()
        instance.setChannel(ChannelUtil.getChannel())
    }


    fun fetchToken(): Task<String> {
        val task: Task<String>
        task = Task.call(TokenFetcher.instance, Task.BACKGROUND_EXECUTOR)
        return task
    }

    fun reportToken() {
        fetchToken().continueWith(ResultStatReporter.instance)
    }

}
