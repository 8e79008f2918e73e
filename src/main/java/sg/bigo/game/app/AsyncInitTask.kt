package sg.bigo.game.app

import sg.bigo.common.ProcessUtils
import sg.bigo.game.usersystem.UserSessionManager
import sg.bigo.log.Logger

/**
 * Startup work run on the IO task pool: restores the user session.
 */
internal object AsyncInitTask : Runnable {
    /**
     * No process check: restore runs in whichever process submits this task. Failures reach
     * ErrorLogConsumer.
     */
    override fun run() {
        Logger.warn("AbsApplicationDelegate", "asyncInitOnAllProcess() called... processName is ${ProcessUtils.getCurrentProcessName()}")
        UserSessionManager.getInstance().restore()
    }
}
