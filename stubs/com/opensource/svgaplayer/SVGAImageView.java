// Stand-in for the SVGA player's view (com.opensource.svgaplayer.SVGAImageView).
package com.opensource.svgaplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that plays a movie. The stand-in draws no movie frames (the view keeps showing its
 * own image): playing runs a frame clock on the main thread that tells the callback each step,
 * each repeat and the finish. Loops of 0 or less play until stopped.
 */
public class SVGAImageView extends ImageView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTick = this::nextFrame;

    private SVGAVideoEntity mVideoItem;

    private SVGACallback mCallback;

    private int mLoops;

    private boolean mAnimating;

    /** The item being played, as it was when playing started. */
    private SVGAVideoEntity mPlaying;

    private int mFrame;

    private int mLoopsPlayed;

    /** Counts starts and stops, so a tick can tell that a callback stopped or restarted playing. */
    private int mPlayId;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the library's loopCount attribute, declared in the app's resources as its AAR does
        int loopCount = context.getResources().getIdentifier("loopCount", "attr", context.getPackageName());
        if (attrs != null && loopCount != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{loopCount});
            mLoops = a.getInt(0, 0);
            a.recycle();
        }
    }

    public SVGAVideoEntity getVideoItem() {
        return mVideoItem;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
    }

    public int getLoops() {
        return mLoops;
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    /** Plays the video item from its first frame; without one nothing happens. */
    public void startAnimation() {
        mHandler.removeCallbacks(mTick);
        mPlayId++;
        mPlaying = mVideoItem;
        mAnimating = mPlaying != null;
        if (!mAnimating) {
            return;
        }
        mFrame = 0;
        mLoopsPlayed = 0;
        mHandler.postDelayed(mTick, 1000 / mPlaying.fps);
    }

    /** Stops where it is; the callback hears nothing more. */
    public void stopAnimation() {
        stopAnimation(false);
    }

    /** Stops; {@code clear} also empties the view. */
    public void stopAnimation(boolean clear) {
        mHandler.removeCallbacks(mTick);
        mPlayId++;
        mAnimating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(false);
    }

    private void nextFrame() {
        SVGAVideoEntity item = mPlaying;
        int playId = mPlayId;
        if (mCallback != null) {
            mCallback.onStep(mFrame, (mFrame + 1) / (double) item.frames);
        }
        if (playId != mPlayId) {
            return;
        }
        mFrame++;
        if (mFrame >= item.frames) {
            mFrame = 0;
            mLoopsPlayed++;
            if (mLoops > 0 && mLoopsPlayed >= mLoops) {
                mAnimating = false;
                if (mCallback != null) {
                    mCallback.onFinished();
                }
                return;
            }
            if (mCallback != null) {
                mCallback.onRepeat();
            }
            if (playId != mPlayId) {
                return;
            }
        }
        mHandler.postDelayed(mTick, 1000 / item.fps);
    }
}
