/*
 * Receives the parsed SVGA video and caches it on StarsView so later stars skip parsing, then
 * plays the effect for the pending star.
 */
package sg.bigo.game.game.pass.map.view

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

class VideoLoadListener(
    private val starsView: StarsView,
    private val index: Int,
    private val count: Int
) :
    SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        starsView.svgaVideo = videoItem
        starsView.playEffect(index, count, starsView.svgaVideo!!)
    }

    override fun onError() {}
}
