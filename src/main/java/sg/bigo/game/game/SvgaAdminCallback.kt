/*
 * Animation callback for the home finger guide. It only logs when the animation finishes and
 * ignores frame steps and repeats.
 */
package sg.bigo.game.game

import com.opensource.svgaplayer.SVGACallback
import sg.bigo.log.Logger

internal class SvgaAdminCallback : SVGACallback {
    override fun onFinished() {
        Logger.info("HomeFragment", "startSvgaAdmin, svga finished: ")
    }

    override fun onStep(frame: Int, percentage: Double) {

    }

    override fun onRepeat() {
    }


}
