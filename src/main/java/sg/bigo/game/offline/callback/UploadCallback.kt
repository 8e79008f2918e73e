/*
 * Declares a single callback to run when an upload finishes.
 */
package sg.bigo.game.offline.callback

interface UploadCallback {
    fun onUploadFinished();
}
