/*
 * Posted with a delay on the UI thread. It only hands ServiceStartRunnable to the Hiido thread
 * pool.
 */
package sg.bigo.game.app

import com.yy.hiidostatis.inner.util.ThreadPool

internal object HiidoInitRunnable : Runnable {

    override fun run() {
        ThreadPool.getInstance().execute(ServiceStartRunnable)
    }

}
