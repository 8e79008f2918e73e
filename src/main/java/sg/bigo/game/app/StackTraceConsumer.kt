/*
 * Error consumer for the IO init task; it prints any throwable's stack trace and does nothing
 * else.
 */
package sg.bigo.game.app

import sg.bigo.common.function.ResultConsumer

internal object StackTraceConsumer : ResultConsumer<Throwable> {

    override fun accept(throwable: Throwable) {
        handleError(throwable)
    }

    fun handleError(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
