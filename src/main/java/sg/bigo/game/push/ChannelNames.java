/*
 * Resolves a string resource to text. It prefers the Context's localized value and falls back to a
 * fixed lowercase id for the three notification channel resources.
 */
package sg.bigo.game.push;

import android.content.Context;
import android.util.SparseArray;

import sg.bigo.entframework.R;
import sg.bigo.log.Logger;

public class ChannelNames {
    private static final SparseArray<String> CHANNEL_NAMES = new SparseArray<>();

    static {
        CHANNEL_NAMES.put(R.string.channel_message, "message");
        CHANNEL_NAMES.put(R.string.channel_event, "event");
        CHANNEL_NAMES.put(R.string.channel_progress, "progress");
    }

    public static String getChannelName(Context ctx, int resId) {
        String s = null;

        if (ctx != null) {
            try {
                s = ctx.getString(resId);
            } catch (Exception e) {
                Logger.info("mark", "ResStub->context.getString error", e);
            }
        }
        // This is reached when ctx is null or getString threw. SparseArray.get returns null for
        // any resId that is not in the table.
        if (s == null) {
            return CHANNEL_NAMES.get(resId);
        }
        return s;
    }
}
