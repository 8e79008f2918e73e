package sg.bigo.game.game

import com.opensource.svgaplayer.x
import sg.bigo.log.Logger

/**
 * Only one callback logs. The other two are empty.
 */
internal class SvgaAdminCallback : x {
    override fun z() {
        Logger.info("HomeFragment", "startSvgaAdmin, svga finished: ")
    }

    override fun z(frame: Int, percentage: Double) {

    }

    override fun y() {
    }


}
