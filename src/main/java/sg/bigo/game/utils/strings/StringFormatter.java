package sg.bigo.game.utils.strings;

import android.text.TextUtils;

import java.util.Locale;

import sg.bigo.common.AppContext;

public class StringFormatter {

    /**
     * The raw resource text is filled in with args once, by String.format with the English locale.
     */
    public static String formatResource(int resId, Object... args) {
        String text = AppContext.getContext().getString(resId);
        return String.format(Locale.ENGLISH, text, args);
    }

    /**
     * Locale.ENGLISH keeps digits and separators the same whatever the device locale is.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    /**
     * Never returns null; null or empty input gives an empty string.
     */
    public static String removeBackslashes(String entity) {
        if (TextUtils.isEmpty(entity)) {
            return "";
        }
        return entity.replace("\\", "");
    }

    /**
     * Seconds as a countdown "HH:MM:SS"; negative input shows as zero.
     */
    public static String formatTime(int seconds) {
        int s = Math.max(seconds, 0);
        return format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
