/*
 * Receives a parsed SVGA animation for one source and plays it in the data view if that source is
 * still current, firing the start callback just before playback.
 */
package sg.bigo.game.game.views.guide;

import android.view.View;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import sg.bigo.log.Logger;

class SvgaParseCallback implements SVGAParser.ParseCompletion {

    final PlayGuideItemDataView dataView;

    final String svgaUrl;

    SvgaParseCallback(PlayGuideItemDataView dataView, String svgaUrl) {
        this.dataView = dataView;
        this.svgaUrl = svgaUrl;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // svgaUrl is the source captured when parsing began; a changed or cleared guideImageUrl
        // means a newer request or stopGuide replaced it.
        if (!svgaUrl.equals(dataView.guideImageUrl)) {
            // 因为svga加载是异步的，所以当前SVGA已经变了
            Logger.i("PlayGuideItemDataView", "(onComplete): svga is changed");
            return;
        }
        Logger.i("PlayGuideItemDataView", "startSvgaAdmin, parse complete and start");
        videoItem.setAntiAlias(true);
        dataView.svgaImage.setVideoItem(videoItem);
        dataView.svgaImage.setLoops(dataView.loopGuide ? 0 : 1);
        dataView.svgaImage.setVisibility(View.VISIBLE);
        dataView.svgaImage.setCallback(new SvgaPlaybackCallback(SvgaParseCallback.this));
        if (dataView.startCallback != null) {
            dataView.startCallback.onStartShowCallback();
        }
        dataView.svgaImage.startAnimation();
    }

    /**
     * A failed parse does nothing, so the start callback never fires for it.
     */
    @Override
    public void onError() {}
}
