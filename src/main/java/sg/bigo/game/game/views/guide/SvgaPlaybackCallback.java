package sg.bigo.game.game.views.guide;

import com.opensource.svgaplayer.x;

import sg.bigo.log.Logger;

/**
 * Set on each SVGA that passes the stale check. Only the first override logs; the other two do
 * nothing.
 */
class SvgaPlaybackCallback implements x {

    final SvgaParseCallback parent;

    SvgaPlaybackCallback(SvgaParseCallback parent) {
        this.parent = parent;
    }

    @Override
    public void z() {
        Logger.i("PlayGuideItemDataView", "startSvgaAdmin, svga finished: ");
    }

    @Override
    public void y() {}

    @Override
    public void z(int frame, double percentage) {}
}
