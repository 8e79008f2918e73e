/*
 * Single shared instance, run on an IO thread, that passes the value of com.facebook.k.u() to
 * EntSdkManager as its Facebook info.
 */
package sg.bigo.game.app

import sg.bigo.entframework.sdk.EntSdkManager

internal class FacebookInitRunnable private constructor() : Runnable {

    override fun run() {
        EntSdkManager.getInstance().setFacebookInfo(com.facebook.k.u())
    }

    companion object {

        val instance = FacebookInitRunnable()
    }

}
