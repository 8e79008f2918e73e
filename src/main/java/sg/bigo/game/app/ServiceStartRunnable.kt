/*
 * Calls ServiceStarter.start once HiidoInitRunnable has submitted this to the Hiido thread pool.
 */
package sg.bigo.game.app

import sg.bigo.game.ServiceStarter

internal object ServiceStartRunnable : Runnable {

    override fun run() {
        ServiceStarter.start()
    }

}
