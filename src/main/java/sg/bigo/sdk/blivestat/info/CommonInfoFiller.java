package sg.bigo.sdk.blivestat.info;

import android.content.Context;
import android.os.Build;

import sg.bigo.sdk.blivestat.BLiveStatisConfig;
import sg.bigo.sdk.blivestat.PrefStore;
import sg.bigo.sdk.blivestat.base.generalstat.AbstractCommonStats;
import sg.bigo.sdk.blivestat.base.generalstat.BigoCommonEvent;
import sg.bigo.sdk.blivestat.util.NetworkUtils;

/**
 * Fills in what every batch and every event carries besides its own parameters.
 */
public final class CommonInfoFiller {

    private CommonInfoFiller() {
    }

    /** The app, device and network of a batch; netType is the network key the batch groups by. */
    public static void fill(Context context, AbstractCommonStats stats, String netType) {
        BLiveStatisConfig config = BLiveStatisConfig.getInstance();
        stats.ver = config.getVersion();
        stats.channel = config.getChannel();
        stats.deviceId = PrefStore.getDeviceId(context);
        stats.os = "android";
        stats.os_version = Build.VERSION.RELEASE;
        stats.model = Build.MODEL;
        stats.net = netType;
    }

    /** When, on which network and on which page the event happened. */
    public static void fill(Context context, BigoCommonEvent event) {
        event.time = System.currentTimeMillis();
        event.net = String.valueOf(NetworkUtils.getNetworkType(context));
        event.page = BLiveStatisConfig.getInstance().getCurrentPage();
    }
}
