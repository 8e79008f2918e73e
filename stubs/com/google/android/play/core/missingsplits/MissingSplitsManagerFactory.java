// Stand-in for Play Core's MissingSplitsManagerFactory.
package com.google.android.play.core.missingsplits;

import android.content.Context;

public final class MissingSplitsManagerFactory {
    private MissingSplitsManagerFactory() {
    }

    /** The app declares no required splits, so none can be missing and the app stays enabled. */
    public static MissingSplitsManager create(Context context) {
        return () -> false;
    }
}
