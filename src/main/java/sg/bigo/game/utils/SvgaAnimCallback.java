package sg.bigo.game.utils;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

import sg.bigo.log.Logger;

/**
 * Forwards every event to the caller's callback when one was given. On onFinished() it hides the view only
 * when the loop count is 1.
 */
class SvgaAnimCallback implements SVGACallback {

    final SvgaPlayCallback mOwner;

    SvgaAnimCallback(SvgaPlayCallback owner) {
        mOwner = owner;
    }

    @Override
    public void onFinished() {
        Logger.info("ViewUtils", "svga finished: " + mOwner.mTag);
        if (mOwner.mLoops == 1) mOwner.mView.setVisibility(View.GONE);
        if (mOwner.mCallback != null) mOwner.mCallback.onFinished();
    }

    @Override
    public void onRepeat() {
        if (mOwner.mCallback != null) mOwner.mCallback.onRepeat();
    }

    @Override
    public void onStep(int i, double v) {
        if (mOwner.mCallback != null) mOwner.mCallback.onStep(i, v);
    }
}
