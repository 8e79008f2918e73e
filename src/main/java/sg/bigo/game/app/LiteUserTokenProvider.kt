/*
 * Gives crash reporting the app id from the Lite delegate's config, or null when config is null.
 */
package sg.bigo.game.app

import sg.bigo.game.collect.crash.CrashReportInstaller

internal class LiteUserTokenProvider(owner: LiteAppDelegate) : CrashReportInstaller.BuglyIdProvider {
    private val owner = owner

    override fun getAppId(): String? {
        return owner.config?.appId()
    }
}
