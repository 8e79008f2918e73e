/*
 * Handles parse results for ViewUtils.playSvga and playSvgaCentered: on success it shows the view
 * and starts playback, with SvgaAnimCallback relaying events to the caller.
 */
package sg.bigo.game.utils;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import sg.bigo.log.Logger;

final class SvgaPlayCallback implements SVGAParser.ParseCompletion {

    final String mTag;

    final SVGAImageView mView;

    /**
     * Loop count taken from the anchor argument: playSvga passes 0 and playSvgaCentered passes 1.
     * With 1, SvgaAnimCallback hides the view when playback finishes.
     */
    final int mLoops;

    final SVGACallback mCallback;

    SvgaPlayCallback(String tag, SVGAImageView view, int loops, SVGACallback cb) {
        mTag = tag;
        mView = view;
        mLoops = loops;
        mCallback = cb;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        Logger.info("ViewUtils", "parse complete: " + mTag);
        videoItem.setAntiAlias(true);
        mView.setVideoItem(videoItem);
        mView.setLoops(mLoops);
        mView.setVisibility(View.VISIBLE);
        mView.setCallback(new SvgaAnimCallback(this));
        mView.startAnimation();
    }

    @Override
    public void onError() {
        Logger.error("ViewUtils", "parse svga failed: " + mTag);
        // A parse failure is reported as onFinished, so the caller's end handling still runs; the
        // view is left untouched.
        if (mCallback != null) mCallback.onFinished();
    }
}
