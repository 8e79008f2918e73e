/*
 * SVGA playback callback that only logs when an animation finishes; step and repeat events are
 * ignored.
 */
package sg.bigo.game.game

import com.opensource.svgaplayer.SVGACallback
import sg.bigo.log.Logger

class SvgaCallback : SVGACallback {
    override fun onStep(frame: Int, percentage: Double) {
    }

    override fun onFinished() {
        Logger.info("HomeFragment", "startSvgaAdmin, svga finished: ")
    }

    override fun onRepeat() {
    }
}
