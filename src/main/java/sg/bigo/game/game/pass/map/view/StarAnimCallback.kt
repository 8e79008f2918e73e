/*
 * Finishes one star's SVGA animation: it drops the overlay from the attach view, shows the full
 * star image and starts the next star, so the stars animate in sequence.
 */
package sg.bigo.game.game.pass.map.view

import android.widget.ImageView
import com.opensource.svgaplayer.SVGAImageView
import sg.bigo.game.utils.CompletionCallback

class StarAnimCallback(
    private val starsView: StarsView,
    private val starImage: ImageView,
    private val index: Int,
    private val maxStar: Int,
    private val svgaImage: SVGAImageView
) : CompletionCallback() {

    override fun onComplete() {
        starsView.svgaAttachView!!.removeView(svgaImage)
        starImage.setImageResource(starsView.fullStarRes)
        starsView.showStarWhenReady(index + 1, maxStar)
    }

}
