/*
 * Playback listener attached to each started SVGA; it only logs when playback finishes and ignores
 * repeats and frame steps.
 */
package sg.bigo.game.game.views.guide;

import com.opensource.svgaplayer.SVGACallback;

import sg.bigo.log.Logger;

class SvgaPlaybackCallback implements SVGACallback {

    final SvgaParseCallback parent;

    SvgaPlaybackCallback(SvgaParseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished() {
        Logger.i("PlayGuideItemDataView", "startSvgaAdmin, svga finished: ");
    }

    @Override
    public void onRepeat() {}

    @Override
    public void onStep(int frame, double percentage) {}
}
