package sg.bigo.game.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sg.bigo.common.AppContext;
import sg.bigo.game.language.LanguageManager;

/**
 * Job 14: choosing Hindi in the settings re-localises the strings the app's resources give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageSwitchTest {

    @Test
    public void switchingToHindiChangesTheAppsStrings() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.attach(app);
        MMKV.initialize(app);
        assertTrue(LocaleSwitcher.needsSettings());
        String before = app.getString(android.R.string.cancel);

        LanguageManager.getInstance().setLanguage(2);
        assertTrue(LocaleSwitcher.getInstance().switchLanguage(app, "hi"));

        assertFalse(LocaleSwitcher.needsSettings());
        assertTrue(LanguageManager.isCurrentLanguage("hi"));
        String after = app.getString(android.R.string.cancel);
        assertNotEquals(before, after);
        Context wrapped = LocaleSwitcher.wrap(app);
        assertEquals(after, wrapped.getString(android.R.string.cancel));
    }
}
