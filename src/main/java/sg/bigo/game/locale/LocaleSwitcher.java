package sg.bigo.game.locale;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.common.AppContext;
import sg.bigo.log.Logger;

/**
 * Switches the app's language: stores the choice, applies it to the application's and the given
 * context's resources and tells the listeners (activities, application delegates).
 */
public class LocaleSwitcher {

    private static final String TAG = "LocaleSwitcher";

    private static final class Holder {
        static final LocaleSwitcher INSTANCE = new LocaleSwitcher();
    }

    public static LocaleSwitcher getInstance() {
        return Holder.INSTANCE;
    }

    private final List<LocaleChangeListener> listeners = new CopyOnWriteArrayList<>();

    private LocaleSwitcher() {
    }

    /** True while the user has not chosen a language: the first launch asks for one. */
    public static boolean needsSettings() {
        return TextUtils.isEmpty(LocaleManager.getStoredLanguage());
    }

    /** Home asks for the language when the launch did not get one. */
    public static boolean needsSettingsDialog() {
        return needsSettings();
    }

    /** For attachBaseContext: the context with the chosen language. */
    public static Context wrap(Context base) {
        return LocaleHelper.wrapContext(base);
    }

    public void addListener(LocaleChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LocaleChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stores language as the user's choice. Returns true when that changed the app's language;
     * false for the language already in use (the choice is still stored) or an empty code.
     */
    public boolean switchLanguage(Context context, String language) {
        if (TextUtils.isEmpty(language)) {
            return false;
        }
        String current = LocaleManager.getLanguage();
        LocaleManager.setStoredLanguage(language);
        if (language.equals(current)) {
            Logger.i(TAG, "language stays " + language);
            return false;
        }
        Logger.i(TAG, "switch language " + current + " -> " + language);
        Locale locale = LocaleManager.toLocale(language);
        Locale.setDefault(locale);
        Context app = AppContext.getContext();
        if (app != null) {
            LocaleHelper.applyLocale(app, locale);
        }
        if (context != null) {
            LocaleHelper.applyLocale(context, locale);
        }
        for (LocaleChangeListener listener : new ArrayList<>(listeners)) {
            listener.onLocaleChanged(locale);
        }
        for (LocaleChangeListener listener : new ArrayList<>(listeners)) {
            listener.onAfterLocaleChanged(locale);
        }
        return true;
    }
}
