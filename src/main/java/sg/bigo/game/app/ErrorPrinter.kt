/*
 * Error consumer for the IO start-up task that prints each reported Throwable's stack trace. A
 * null argument throws at the !! check.
 */
package sg.bigo.game.app

import sg.bigo.common.function.ResultConsumer

internal object ErrorPrinter : ResultConsumer<Throwable> {

    override fun accept(e: Throwable?) {
        printError(e!!)
    }

    fun printError(e: Throwable) {
        e.printStackTrace()
    }

}
