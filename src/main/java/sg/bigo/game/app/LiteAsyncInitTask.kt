package sg.bigo.game.app

import sg.bigo.game.usersystem.UserSessionManager
import sg.bigo.log.Logger

/**
 * Startup work run on the IO task pool: restores the user session.
 */
internal class LiteAsyncInitTask(owner: LiteAppDelegate) : Runnable {

    private val owner = owner

    /**
     * No process check: restore runs in whichever process submits this task. Failures reach
     * LiteErrorLogConsumer.
     */
    override fun run() {
        Logger.warn("AbsApplicationDelegate", "asyncInitOnAllProcess() called... processName is ${owner.processName}")
        UserSessionManager.getInstance().restore()
    }
}
