// Stand-in for the SVGA player's parsed movie (com.opensource.svgaplayer.SVGAVideoEntity).
package com.opensource.svgaplayer;

/**
 * A parsed movie. The stand-in does not decode the movie's shapes and images: every movie is a
 * clip of {@link #FRAMES} frames at {@link #FPS} frames a second, which SVGAImageView plays as a
 * clock.
 */
public class SVGAVideoEntity {

    static final int FPS = 20;

    static final int FRAMES = 30;

    final int fps = FPS;

    final int frames = FRAMES;

    private boolean antiAlias;

    SVGAVideoEntity() {
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }
}
