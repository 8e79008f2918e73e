/*
 * One-shot pre-draw hook that removes itself from the guide level item, when there is one, and
 * then refreshes the level guide.
 */
package sg.bigo.game.game.pass.map

import android.view.ViewTreeObserver

internal class GuidePreDrawListener(private val component: LevelGuideComponent) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        LevelGuideComponent.getGuideLevelItem(component)?.viewTreeObserver?.removeOnPreDrawListener(this)
        LevelGuideComponent.refreshGuide(component)
        return true
    }

}
