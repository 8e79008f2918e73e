/*
 * Gives the crash reporter its app id from the delegate's config, or null when there is no config.
 */
package sg.bigo.game.app

import sg.bigo.game.collect.crash.CrashReportInstaller

internal class GameCollectInfoProvider(private val outerDelegate: GameApplicationDelegate) : CrashReportInstaller.BuglyIdProvider {

    override fun getAppId(): String? = if (outerDelegate.config == null) null else outerDelegate.config!!.crashAppId()

}
