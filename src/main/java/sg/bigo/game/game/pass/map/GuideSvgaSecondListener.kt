/*
 * Parse callback for the second of two guide animations. It shares a counter with the callback for
 * the first animation, so the wrapped callback runs once, after both have parsed.
 */
package sg.bigo.game.game.pass.map

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlin.jvm.internal.Ref

/** Stores the second guide animation; the wrapped callback runs once both animations are parsed. */
internal class GuideSvgaSecondListener(private val component: LevelGuideComponent,
                                       private val counter: Ref.IntRef,
                                       private val listener: SVGAParser.ParseCompletion) : SVGAParser.ParseCompletion {

    override fun onComplete(videoItem: SVGAVideoEntity) {
        LevelGuideComponent.setSecondGuideVideo(component, videoItem)
        counter.element += 1
        // Whichever parse finishes last raises the shared count to 2. For example, if the first
        // animation finishes first, the counts are 1 and then 2 here, so this callback clears the
        // parsing flag and forwards.
        if (counter.element != 2) return

        LevelGuideComponent.setParsing(component, false)
        listener.onComplete(videoItem)
    }

    /**
     * Errors are forwarded at once, without touching the counter or the parsing flag.
     */
    override fun onError() {
        listener.onError()
    }

}
