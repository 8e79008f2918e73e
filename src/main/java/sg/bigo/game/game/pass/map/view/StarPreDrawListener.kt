/*
 * One-shot pre-draw hook that starts a star animation once StarsView is laid out; it removes
 * itself first so it fires only once.
 */
package sg.bigo.game.game.pass.map.view

import android.view.ViewTreeObserver

class StarPreDrawListener(
    private val starsView: StarsView,
    private val index: Int,
    private val count: Int
) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        starsView.viewTreeObserver.removeOnPreDrawListener(this)
        starsView.loadSvgaAndPlay(index, count)
        return true
    }
}
