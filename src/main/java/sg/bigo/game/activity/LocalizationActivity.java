/*
 * Base activity that keeps its resources in the chosen locale. The base context is wrapped by
 * LocaleHelper before attach. The activity registers with the LocaleSwitcher singleton on create
 * and unregisters on destroy. A locale change becomes a configuration update, and afterwards a
 * locale-change event is posted on the component bus.
 */
package sg.bigo.game.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import java.util.Locale;

import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.entframework.ui.EntBaseActivity;
import sg.bigo.game.component.BaseComponentBusEvent;
import sg.bigo.game.locale.LocaleChangeListener;
import sg.bigo.game.locale.LocaleHelper;
import sg.bigo.game.locale.LocaleSwitcher;

public abstract class LocalizationActivity<T extends Presenter> extends EntBaseActivity<T> implements LocaleChangeListener {

    public static final String TAG = "LocalizationActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // LocaleHelper.onCreate runs before super.onCreate, so its work is done before the parent
        // activity is created.
        LocaleHelper.onCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);

        initLocalization();
    }

    private void initLocalization() {
        LocaleSwitcher.getInstance().addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocaleHelper.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener on destroy stops the singleton switcher from holding this activity
        // after it is gone.
        LocaleSwitcher.getInstance().removeListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleHelper.updateConfiguration(getBaseContext(), newConfig);
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        super.onLocaleChanged(locale);

        // A fresh Configuration carries only the new locale; onConfigurationChanged then hands it
        // to LocaleHelper.updateConfiguration against the base context.
        Configuration configuration = new Configuration();
        // setLocale exists only from API 17 (JELLY_BEAN_MR1); older versions assign the public
        // locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        onConfigurationChanged(configuration);
    }

    @Override
    public void onAfterLocaleChanged(Locale locale) {
        super.onAfterLocaleChanged(locale);
        // Posts EVENT_LOCALE_CHANGE with no payload so components on this activity's bus can
        // react.
        getComponentHelp().getBus().post(BaseComponentBusEvent.EVENT_LOCALE_CHANGE, null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }
}
