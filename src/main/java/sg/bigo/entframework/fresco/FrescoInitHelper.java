package sg.bigo.entframework.fresco;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sg.bigo.log.Logger;

/**
 * Tells screens whether the image library has been set up (EntSdkManager.init marks it, after the
 * app's image loader is ready) and lets them wait for it before inflating image views.
 */
public final class FrescoInitHelper {
    private static final String TAG = "FrescoInitHelper";
    /** A setup that failed or never started must not hold a screen for longer than this. */
    private static final long MAX_WAIT_MS = 3000;
    private static final FrescoInitHelper INSTANCE = new FrescoInitHelper();

    private final CountDownLatch mInitialized = new CountDownLatch(1);

    private FrescoInitHelper() {
    }

    public static FrescoInitHelper getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return mInitialized.getCount() == 0;
    }

    public void markInitialized() {
        mInitialized.countDown();
    }

    /** Blocks the caller until the setup is done, or at most MAX_WAIT_MS. */
    public void awaitInit() {
        try {
            if (!mInitialized.await(MAX_WAIT_MS, TimeUnit.MILLISECONDS)) {
                Logger.w(TAG, "image library not set up after " + MAX_WAIT_MS + " ms, going on");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
