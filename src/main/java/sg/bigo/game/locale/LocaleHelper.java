package sg.bigo.game.locale;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Puts the app's language into a Context's Configuration, so its resources give that
 * language's strings.
 */
public class LocaleHelper {

    private LocaleHelper() {
    }

    /**
     * A context whose configuration carries the chosen language; the given one when the user has
     * not chosen any.
     */
    public static Context wrapContext(Context base) {
        String stored = LocaleManager.getStoredLanguage();
        if (base == null || TextUtils.isEmpty(stored)) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(LocaleManager.toLocale(stored));
        return base.createConfigurationContext(config);
    }

    /**
     * Before an activity sets itself up, the application's resources are brought to the chosen
     * language too: the application was wrapped before the store could be read.
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        applyStoredLocale(activity.getApplicationContext());
        applyStoredLocale(activity);
    }

    /** The application's resources keep the chosen language while no activity is shown. */
    public static void onStop(Activity activity) {
        applyStoredLocale(activity.getApplicationContext());
    }

    /**
     * A configuration change (from the system or from a language switch) may carry another
     * locale; the chosen language is put back on top of it.
     */
    public static void updateConfiguration(Context context, Configuration newConfig) {
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.updateFrom(newConfig);
        String stored = LocaleManager.getStoredLanguage();
        if (!TextUtils.isEmpty(stored)) {
            config.setLocale(LocaleManager.toLocale(stored));
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    static void applyStoredLocale(Context context) {
        String stored = LocaleManager.getStoredLanguage();
        if (context != null && !TextUtils.isEmpty(stored)) {
            applyLocale(context, LocaleManager.toLocale(stored));
        }
    }

    static void applyLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        if (locale.equals(config.locale)) {
            return;
        }
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
