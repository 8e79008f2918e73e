/*
 * Callable that returns AntiApi's token. SecureManager.fetchToken runs the single shared instance
 * on the background executor.
 */
package sg.bigo.game

import java.util.concurrent.Callable
import sg.bigo.sdk.antisdk.AntiApi

internal class TokenFetcher : Callable<String> {

    override fun call(): String {
        return getToken()
    }

    fun getToken(): String {
        val inst = AntiApi.getInstance();
        val token = inst.getToken()
        return token
    }

    companion object {
        val instance = TokenFetcher();
    }

}
