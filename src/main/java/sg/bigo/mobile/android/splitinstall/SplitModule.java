package sg.bigo.mobile.android.splitinstall;

import sg.bigo.mobile.android.callback.ProgressCallback;

/**
 * Provides API wrapper for dynamic feature modules.
 *
 */
public interface SplitModule {
    /**
     * Get the callback that receives this module's install progress.
     */
    ProgressCallback getState();

    /**
     * Get dynamic installed module name.
     */
    String getModuleName();

    /**
     * Called once the module is available.
     */
    void install();
}
