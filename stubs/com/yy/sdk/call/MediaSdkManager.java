// Plain stand-in for the YY media SDK's manager: preloading has no native library to load here.
package com.yy.sdk.call;

import android.content.Context;

public class MediaSdkManager {
    private static volatile boolean sPreloaded;

    /** Marks the media SDK loaded for the process. */
    public static void preload(Context context) {
        sPreloaded = true;
    }
}
