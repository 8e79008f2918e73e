/*
 * Provides the chest dynamic module to the split-install framework as one shared ChestModule
 * instance. The framework gets the module name "Chest" from getModuleName and install progress
 * from getState. getState returns the single ChestInstallHandler kept for the module's lifetime,
 * and install only logs.
 */
package sg.bigo.game.dynamicfeature.chest

import sg.bigo.game.dynamicfeature.DynamicModuleCallback
import sg.bigo.game.utils.eventbus.EventBus
import sg.bigo.log.Logger
import sg.bigo.mobile.android.splitinstall.DynamicFeatureInstaller
import sg.bigo.mobile.android.callback.ProgressCallback

class ChestModule : DynamicFeatureInstaller() {

    private object ChestModuleHolder {
        val Module = ChestModule()
    }

    companion object ChestModuleCompanion {
        @JvmStatic
        val instance: ChestModule
            get() = ChestModuleHolder.Module
    }

    private val moduleName = "ChestModule"

    private val feature = ChestInstallHandler()

    override fun getModuleName(): String {
        return "Chest"
    }

    override fun install() {
        Logger.debug(moduleName, "init called")
    }

    override fun getState(): ProgressCallback {
        return feature
    }

    class ChestInstallHandler : DynamicModuleCallback("ChestModule") {
        override fun onCancel() {
            super.onCancel()
            // After the base cancel handling, it posts event_dynamic_chest_installed with a null
            // payload, so listeners for that event also hear about a cancelled install.
            EventBus.getInstance().post("event_dynamic_chest_installed", null)
        }
    }
}
