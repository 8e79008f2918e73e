// Stand-in for the Bigo anti-fraud SDK's AntiApi (gives a device token for the app's reports).
package sg.bigo.sdk.antisdk;

import android.content.Context;

import sg.bigo.sdk.network.util.DeviceIdUtils;

public final class AntiApi {

    private static final AntiApi INSTANCE = new AntiApi();

    private volatile Context context;
    private volatile String channel = "";

    private AntiApi() {
    }

    public static void init(Context context) {
        INSTANCE.context = context == null ? null : context.getApplicationContext();
    }

    public static AntiApi getInstance() {
        return INSTANCE;
    }

    public void setChannel(String channel) {
        this.channel = channel == null ? "" : channel;
    }

    /** The install's device id with the channel; empty before init. */
    public String getToken() {
        Context c = context;
        if (c == null) {
            return "";
        }
        return DeviceIdUtils.getDeviceId(c) + ":" + channel;
    }
}
