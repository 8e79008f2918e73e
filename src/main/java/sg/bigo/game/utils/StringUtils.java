/*
 * Formats with Locale.ENGLISH, so digits and separators ignore the device locale.
 */
package sg.bigo.game.utils;

import java.util.Locale;

public class StringUtils {


    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
