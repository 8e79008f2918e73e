package sg.bigo.game.app

import sg.bigo.common.callback.Callback

internal object ErrorPrinter : Callback<Throwable> {

    /**
     * Expects the executor to pass a non-null error; it prints the stack trace.
     */
    override fun accept(e: Throwable?) {
        printError(e!!)
    }

    fun printError(e: Throwable) {
        e.printStackTrace()
    }

}
