/*
 * Parse callback that logs the outcome of guide animation parsing and, on success, shows the guide
 * if the component allows it.
 */
package sg.bigo.game.game.pass.map

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import sg.bigo.log.Logger

internal class GuideSvgaShowListener(private val component: LevelGuideComponent) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) = run {
        Logger.i("LevelGuideComponent", "showGuide, parserSVGA onComplete")
        // The parsed video item is ignored; whether the guide shows depends only on the
        // component's state.
        if (LevelGuideComponent.canShowGuide(component)) {
            LevelGuideComponent.showGuide(component)
        }
    }

    override fun onError() {
        Logger.e("LevelGuideComponent", "showGuide, parserSVGA  onError")
    }

}
