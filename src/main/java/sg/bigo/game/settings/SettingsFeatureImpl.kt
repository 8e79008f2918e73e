/*
 * Implements the settings feature entry points by showing dialogs on the given FragmentManager:
 * the full settings dialog, the language picker or the gender picker. The two pickers receive the
 * caller's selection listener.
 */
package sg.bigo.game.settings

import android.support.v4.app.FragmentManager
import sg.bigo.game.dynamicfeature.settings.ISettingsFeature
import sg.bigo.game.settings.guide.GenderSelectDialog
import sg.bigo.game.settings.guide.LanguageSelectDialog
import sg.bigo.game.settings.report.SettingsReporter
import sg.bigo.game.utils.FragmentUtils

class SettingsFeatureImpl : ISettingsFeature{

    override fun showSettings(manager: FragmentManager?) {
        FragmentUtils.addFragment(manager, SettingDialogFragment())
    }

    override fun showSettingsWithListener(manager: FragmentManager?, listener: ISettingsFeature.DialogSelectListener?) {
        // run sets the listener before show, so it is attached before the dialog appears.
        LanguageSelectDialog.newInstance().run {
            setGenderSelectListener(listener)
            show(manager)
        }
    }

    override fun showSettingsFrom(manager: FragmentManager?, listener: ISettingsFeature.DialogSelectListener?, from: ISettingsFeature.From) {
        // from is passed only to GenderSelectDialog.newInstance; the language dialog's factory
        // takes no argument.
        GenderSelectDialog.newInstance(from).run {
            setGenderSelectListener(listener)
            show(manager)
        }
    }

    /**
     * Only reports the settings of the day (at most once a day); nothing here is cleared.
     */
    override fun reset() = SettingsReporter.reportSettings()

}
