package sg.bigo.game.game

import android.util.Log
import com.opensource.svgaplayer.ac
import com.opensource.svgaplayer.f

/**
 * Hands a parsed item to startFingerGuide. A parse failure is only logged.
 */
class FingerGuideParseListener(private val fragment: HomeFragment) : f.y {
    override fun z(videoItem: ac) {
        fragment.startFingerGuide(videoItem)
    }

    override fun z() {
        Log.d("HomeFragment", "(onError):finger guide svga parse error")
    }
}
