package sg.bigo.game.game

import android.util.Log
import com.opensource.svgaplayer.ac
import com.opensource.svgaplayer.f

/**
 * Hands the parsed animation to startFingerGuide. The other callback only logs the parse error.
 */
internal class FingerGuideListener(private val homeFragment: HomeFragment) : f.y {
    override fun z(videoItem: ac) {
        homeFragment.startFingerGuide(videoItem)
    }

    override fun z() {
        Log.d("HomeFragment", "(onError):finger guide svga parse error")
    }

}
