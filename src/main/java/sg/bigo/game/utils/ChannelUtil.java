/*
 * Looks the channel up once through the package manager and keeps it in sChannel, so later calls
 * return the stored string without asking the system again.
 */
package sg.bigo.game.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import sg.bigo.common.AppContext;

/**
 * The distribution channel, read from the "CHANNEL" meta-data of the application; empty when the
 * manifest names none.
 */
public class ChannelUtil {

    /**
     * null only until the first lookup; an empty result is stored too, so a missing entry is not
     * looked up again.
     */
    private static String sChannel;

    public static String getChannel() {
        if (sChannel == null) {
            sChannel = readChannel(AppContext.getContext());
        }
        return sChannel;
    }

    private static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object value = meta != null ? meta.get("CHANNEL") : null;
            // String.valueOf also covers meta-data that is not a string, e.g. a number stored as
            // 123 becomes "123".
            return value != null ? String.valueOf(value) : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
