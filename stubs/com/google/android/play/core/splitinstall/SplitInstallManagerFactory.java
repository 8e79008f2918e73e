// Stand-in for Play Core's SplitInstallManagerFactory.
package com.google.android.play.core.splitinstall;

import android.content.Context;

public final class SplitInstallManagerFactory {
    private SplitInstallManagerFactory() {
    }

    /**
     * Each manager here keeps its own sessions; Play Core's live in Play Store, shared by all
     * managers.
     */
    public static SplitInstallManager create(Context context) {
        Context app = context.getApplicationContext();
        return new SplitInstallManager(app != null ? app : context);
    }
}
