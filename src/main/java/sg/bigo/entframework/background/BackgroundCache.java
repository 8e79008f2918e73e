package sg.bigo.entframework.background;

import android.graphics.Bitmap;

/**
 * Holds a decoded screen background so the next screen can draw it without decoding again.
 * The screen that uses it clears it, so one bitmap serves one screen.
 */
public class BackgroundCache {
    private static final BackgroundCache INSTANCE = new BackgroundCache();

    private Bitmap mBitmap;

    public static BackgroundCache getInstance() {
        return INSTANCE;
    }

    private BackgroundCache() {
    }

    /** The cached background, or null when none is held. */
    public synchronized Bitmap getBitmap() {
        return mBitmap;
    }

    public synchronized void clearCache() {
        mBitmap = null;
    }
}
