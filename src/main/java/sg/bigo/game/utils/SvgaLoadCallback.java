/*
 * Handles parse results for ViewUtils.loadSvga by storing the parsed item in the shared
 * ViewUtils.sSvgaItem, where each success overwrites the previous one; a failure is only logged
 * and leaves that field unchanged.
 */
package sg.bigo.game.utils;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import sg.bigo.log.Logger;

final class SvgaLoadCallback implements SVGAParser.ParseCompletion {

    final String mTag;

    SvgaLoadCallback(String tag) { mTag = tag; }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        Logger.info("ViewUtils", "parse complete: " + mTag);
        videoItem.setAntiAlias(true);
        ViewUtils.sSvgaItem = videoItem;
    }

    @Override
    public void onError() {
        Logger.error("ViewUtils", "parse svga failed: " + mTag);
    }
}
