/*
 * Process-wide locale settings held as static fields, defaulting to disabled, no locale and an
 * empty tag.
 */
package sg.bigo.game.utils.locale;

import java.util.Locale;

public class LocaleConfig {
    private static boolean configured = false;
    public static boolean enabled = false;
    public static boolean overrideEnabled = false;
    public static Locale locale = null;
    public static String tag = "";
}
