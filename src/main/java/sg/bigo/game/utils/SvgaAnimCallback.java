package sg.bigo.game.utils;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

import sg.bigo.log.Logger;

/**
 * Forwards every event to the caller's callback when one was given. On z() it hides the view only
 * when the loop count is 1.
 */
class SvgaAnimCallback implements SVGACallback {

    final SvgaPlayCallback mOwner;

    SvgaAnimCallback(SvgaPlayCallback owner) {
        mOwner = owner;
    }

    @Override
    public void z() {
        Logger.info("ViewUtils", "svga finished: " + mOwner.mTag);
        if (mOwner.mLoops == 1) mOwner.mView.setVisibility(View.GONE);
        if (mOwner.mCallback != null) mOwner.mCallback.z();
    }

    @Override
    public void y() {
        if (mOwner.mCallback != null) mOwner.mCallback.y();
    }

    @Override
    public void onStep(int i, double v) {
        if (mOwner.mCallback != null) mOwner.mCallback.onStep(i, v);
    }
}
