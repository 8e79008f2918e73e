package sg.bigo.game.language;

import sg.bigo.game.locale.LocaleManager;
import sg.bigo.game.prefs.AppPrefs;

/**
 * The settings' language ids (1 English, 2 Hindi, 3 Indonesian, as the language dialogs store
 * them) and the check which flag is the current language.
 */
public class LanguageManager {

    private static final class Holder {
        static final LanguageManager INSTANCE = new LanguageManager();
    }

    public static LanguageManager getInstance() {
        return Holder.INSTANCE;
    }

    private LanguageManager() {
    }

    public void setLanguage(int languageId) {
        AppPrefs.getInstance().setLanguageCode(languageId);
    }

    public static boolean isCurrentLanguage(String language) {
        return language != null && language.equals(LocaleManager.getLanguage());
    }
}
