package sg.bigo.game.locale;

import java.util.Locale;

/**
 * Told by LocaleSwitcher when the user switches the app's language: onLocaleChanged first, to
 * every listener, then onAfterLocaleChanged.
 */
public interface LocaleChangeListener {

    void onLocaleChanged(Locale locale);

    void onAfterLocaleChanged(Locale locale);
}
