// Stand-in for the Bigo Ads SDK entry point (start-up with an app config; no ad network is reached).
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

public final class BigoAdSdk {

    public interface InitListener {
        void onInitialized();
    }

    private static volatile AdConfig config;

    private BigoAdSdk() {
    }

    /** Keeps the config and application context, then reports start-up done on the main thread. */
    public static void initialize(Context context, AdConfig adConfig, final InitListener listener) {
        sg.bigo.ads.common.b.a.a = context.getApplicationContext();
        config = adConfig;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitialized();
                }
            });
        }
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
