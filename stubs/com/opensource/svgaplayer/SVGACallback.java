// Stand-in for the SVGA player's playback callback (com.opensource.svgaplayer.SVGACallback).
package com.opensource.svgaplayer;

/** Told by SVGAImageView on the main thread about each frame, each new loop and the end. */
public interface SVGACallback {

    /** The last loop has ended. */
    void onFinished();

    /** A loop has ended and the next one begins. */
    void onRepeat();

    /** Frame {@code frame} (from 0) is shown; {@code percentage} is how far the loop is, up to 1. */
    void onStep(int frame, double percentage);
}
