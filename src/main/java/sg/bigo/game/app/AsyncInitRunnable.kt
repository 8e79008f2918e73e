/*
 * Runs on an IO thread at start-up. It logs the delegate's process name, then has
 * UserSessionManager restore the saved user session.
 */
package sg.bigo.game.app

import sg.bigo.game.usersystem.UserSessionManager
import sg.bigo.log.Logger

internal class AsyncInitRunnable(private val delegate: ApplicationDelegate) : Runnable {

    override fun run() {
        Logger.i("AbsApplicationDelegate", "asyncInitOnAllProcess() called... processName is " + delegate.processName)
        UserSessionManager.getInstance().restore()
    }

}
