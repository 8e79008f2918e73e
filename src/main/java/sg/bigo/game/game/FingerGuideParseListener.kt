/*
 * Bridges SVGAParser completion to HomeFragment: a parsed finger-guide animation is passed to
 * startFingerGuide, while a parse failure is only logged and no guide starts.
 */
package sg.bigo.game.game

import android.util.Log
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGAParser

class FingerGuideParseListener(private val fragment: HomeFragment) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        fragment.startFingerGuide(videoItem)
    }

    override fun onError() {
        Log.d("HomeFragment", "(onError):finger guide svga parse error")
    }
}
