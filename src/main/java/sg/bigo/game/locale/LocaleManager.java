package sg.bigo.game.locale;

import android.app.Application;
import android.text.TextUtils;

import java.util.Locale;

import sg.bigo.common.AppContext;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.log.Logger;

/**
 * The app's current language: the one the user chose (kept in AppPrefs), else the device's. Codes
 * are those the app lists: "en", "hi", "in" (Indonesian keeps its old code "in", as Android's
 * resource folders do).
 */
public class LocaleManager {

    private static final String TAG = "LocaleManager";

    private LocaleManager() {
    }

    public static String getLanguage() {
        String stored = getStoredLanguage();
        return !TextUtils.isEmpty(stored) ? stored : toCode(Locale.getDefault());
    }

    public static Locale getLocale() {
        return toLocale(getLanguage());
    }

    /**
     * The language the user chose, or "" when none was chosen yet or the store can not be read
     * yet (the application's attachBaseContext runs before the key-value store is set up).
     */
    static String getStoredLanguage() {
        if (!(AppContext.getContext() instanceof Application)) {
            Logger.i(TAG, "language store not ready yet");
            return "";
        }
        return AppPrefs.getInstance().getUserSpecifiedLang();
    }

    static void setStoredLanguage(String language) {
        AppPrefs.getInstance().setUserSpecifiedLang(language);
    }

    static Locale toLocale(String language) {
        return new Locale(language);
    }

    /** The app's code for a locale's language; Java's newer "id" for Indonesian becomes "in". */
    static String toCode(Locale locale) {
        String language = locale.getLanguage();
        return "id".equals(language) ? "in" : language;
    }
}
