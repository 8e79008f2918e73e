/*
 * Receives the parse result for the finger guide animation and passes a parsed animation to
 * HomeFragment.startFingerGuide. On a parse error it only logs, and no guide is shown.
 */
package sg.bigo.game.game

import android.util.Log
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGAParser

internal class FingerGuideListener(private val homeFragment: HomeFragment) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        homeFragment.startFingerGuide(videoItem)
    }

    override fun onError() {
        Log.d("HomeFragment", "(onError):finger guide svga parse error")
    }

}
