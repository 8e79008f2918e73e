/*
 * Handed to TaskExecutor with AsyncInitTask; accept forwards each Throwable to logError, which
 * prints its stack trace.
 */
package sg.bigo.game.app

import sg.bigo.common.function.ResultConsumer

/**
 * Error logging consumer for [TaskExecutor]
 */
internal object ErrorLogConsumer : ResultConsumer<Throwable> {
    override fun accept(throwable: Throwable) {
        logError(throwable)
    }

    fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
