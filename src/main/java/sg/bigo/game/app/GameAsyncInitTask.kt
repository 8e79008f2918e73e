/*
 * Background task that logs the current process name and restores the saved user session; it runs
 * on the IO executor.
 */
package sg.bigo.game.app

import sg.bigo.common.ProcessUtils
import sg.bigo.game.usersystem.UserSessionManager
import sg.bigo.log.Logger

internal object GameAsyncInitTask : Runnable {

        override fun run() {
            Logger.i(AbsApplicationDelegate.TAG, "asyncInitOnAllProcess() called... processName is " + ProcessUtils.currentProcessName())
            UserSessionManager.getInstance().restore()
        }
}
