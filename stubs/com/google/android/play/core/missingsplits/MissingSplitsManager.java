// Stand-in for Play Core's MissingSplitsManager (checks for required splits missing from the install).
package com.google.android.play.core.missingsplits;

public interface MissingSplitsManager {
    /** True when the app was installed without a split it requires and has been disabled. */
    boolean disableAppIfMissingRequiredSplits();
}
