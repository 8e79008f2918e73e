package sg.bigo.game.game

import com.opensource.svgaplayer.x
import sg.bigo.log.Logger

/**
 * Only one callback logs that playback finished. The others do nothing.
 */
class SvgaCallback : x {
    override fun z(frame: Int, percentage: Double) {
    }

    override fun z() {
        Logger.info("HomeFragment", "startSvgaAdmin, svga finished: ")
    }

    override fun y() {
    }
}
