/*
 * Relays auth stage results from the login flow to whatever listener the login dialog holds at
 * that moment. Errors go first to AuthStageUtils for shared handling, then to that listener.
 */
package sg.bigo.game.dialog

import sg.bigo.game.usersystem.login.auth.AuthCallback
import sg.bigo.game.utils.AuthStageUtils
import sg.bigo.log.Logger

internal class AuthStageForwarder(private val dialog: CrushFBLoginDialog) : AuthCallback {
    override fun onAuthStageSucceed(stage: Int) {
        Logger.debug(CrushFBLoginDialog.TAG, "onAuthStageSucceed() called with: authStage = [" + stage + "]")
        // The dialog's field is read when the callback fires, so a listener set after auth started
        // still gets the result. A null listener means the result is only logged.
        val authStageListener = dialog.authStageListener
        authStageListener?.onAuthStageSucceed(stage)
    }

    override fun onAuthStageError(stage: Int, map: Map<String, Any>) {
        AuthStageUtils.handleAuthStageResult(stage, map)
        val authStageListener = dialog.authStageListener
        authStageListener?.onAuthStageError(stage, map)
    }
}
