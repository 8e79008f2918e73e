// Stand-in for Play Core's SplitCompat: makes the installed modules' resources reachable from a context.
package com.google.android.play.core.splitcompat;

import android.content.Context;

import com.google.android.play.core.splitinstall.LocalSplits;

public class SplitCompat {
    private SplitCompat() {
    }

    /** Adds the installed modules' apks to the app's AssetManager; call from Application.attachBaseContext. */
    public static boolean install(Context context) {
        LocalSplits.load(context);
        return true;
    }

    /** Adds the installed modules' apks to an activity's AssetManager; call from Activity.attachBaseContext. */
    public static boolean installActivity(Context context) {
        LocalSplits.load(context);
        return true;
    }
}
