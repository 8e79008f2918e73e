/*
 * Gives the crash reporter its app id from the delegate's config, or null when the delegate has no
 * config.
 */
package sg.bigo.game.app

internal class CollectInfoProvider(private val delegate: ApplicationDelegate) : sg.bigo.game.collect.crash.CrashReportInstaller.BuglyIdProvider {
    override fun getAppId(): String? {
        return delegate.config?.crashAppId()
    }
}
