/*
 * Shows the login dialog, reusing an instance already registered under the same tag.
 */
package sg.bigo.game.dialog

import android.support.v4.app.FragmentManager

object FbLoginDialogLauncher {
    @JvmStatic
    fun showFbLoginDialog(fragmentManager: FragmentManager?): CrushFBLoginDialog? {
        // Returns null and shows nothing when there is no FragmentManager.
        if (fragmentManager == null) return null
        val tag = "fb_login_dialog"
        val fragment = fragmentManager.findFragmentByTag(tag)
        // If a fragment of another type holds the tag, it is ignored and a new dialog is created.
        val dialog: CrushFBLoginDialog = fragment as? CrushFBLoginDialog ?: CrushFBLoginDialog()
        dialog.show(fragmentManager, tag)
        return dialog
    }
}
