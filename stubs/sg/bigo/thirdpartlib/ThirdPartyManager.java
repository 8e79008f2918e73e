// Plain stand-in for the Bigo third-party sign-in library's manager (sign-in gets no real provider here).
package sg.bigo.thirdpartlib;

import android.content.Context;
import android.content.Intent;

public final class ThirdPartyManager {
    private static final ThirdPartyManager INSTANCE = new ThirdPartyManager();
    private volatile Context context;

    public static ThirdPartyManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** Nothing to load ahead: no provider SDK is present. */
    public void preload(Context context) {
    }

    /**
     * Results of a provider's sign-in screen come back here; with no provider present none is
     * awaited, so every result is left to the caller.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
