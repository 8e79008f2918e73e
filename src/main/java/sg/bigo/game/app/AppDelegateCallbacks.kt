/*
 * Lifecycle hooks that an Application forwards to its delegate: attaching, base-context setup,
 * init, configuration changes, start, memory trim and exit.
 */
package sg.bigo.game.app

import android.app.Application
import android.content.Context
import android.content.res.Configuration

interface AppDelegateCallbacks {

    fun attach(application: Application)

    fun attachBaseContext(base: Context)

    fun init()

    fun onConfigurationChanged(newConfig: Configuration)

    fun onAppStart()

    fun onTrimMemory(level: Int)

    fun onExit()
}
