/*
 * Runnable that dismisses the game description dialog it holds whenever it is run.
 */
package sg.bigo.game.game.pass.map

import sg.bigo.game.game.pass.map.dialog.GameDescriptionDialog

internal class DismissDialogTask(private val dialog: GameDescriptionDialog) : Runnable {

    override fun run() {
        dialog.dismiss()
    }

}
