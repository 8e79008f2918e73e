/*
 * Robolectric tests of the settings dialog. Before each test, openSettings registers the
 * downloaded music file with the shadow media player, builds HomeActivity, taps the settings icon
 * and fetches the SettingDialogFragment that the tests then drive. Each test taps rows or buttons
 * through tap, which sends a touch down and up and then runs the main looper, so clicks and
 * fragment commits finish before the next assertion. find and findOrNull look up shown fragments
 * by class. music reads SoundManager's private player map by reflection, so the test can see which
 * tracks are loaded and playing.
 */
package sg.bigo.game.settings;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.settings.feedback.FeedbackDialog;
import sg.bigo.game.sound.SoundManager;
import sg.bigo.game.storage.StoragePaths;
import sg.bigo.game.ui.common.OperationResultDialog;
import sg.bigo.game.web.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings dialog opened by Home's gear. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    private HomeActivity home;
    private SettingDialogFragment settings;

    @Before
    public void openSettings() throws Exception {
        // The downloaded background music, as the resource download leaves it.
        String music = StoragePaths.getAudioFile("bg_music.aac");
        // The file stays empty because only its presence at the path is needed. The shadow player
        // supplies the media details. createNewFile returns false and does nothing if the file
        // already exists.
        new File(music).createNewFile();
        // MediaInfo(1000, 0) gives the shadow player a 1000 ms duration and no preparation delay
        // for this exact data source, so a player given this path can prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(1000, 0));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // tap idles the main looper afterwards, so the dialog's fragment transaction has been
        // committed before find looks it up.
        tap(home.findViewById(sg.bigo.game.R.id.iv_settings));
        settings = find(home.getSupportFragmentManager(), SettingDialogFragment.class);
    }

    @Test
    public void togglesFlipTheirPreferenceAndMusicStopsAndStarts() throws Exception {
        // The first tap must turn music off, so the test relies on music being enabled at start.
        // Turning it off removes the track from the player map, not just pauses it.
        tap(settings.iv_settings_btn_music);
        assertFalse(AppPrefs.getInstance().isMusicEnabled());
        assertFalse(settings.iv_settings_btn_music.isSelected());
        assertFalse(music().containsKey("bg_music.aac"));
        tap(settings.iv_settings_btn_music);
        assertTrue(AppPrefs.getInstance().isMusicEnabled());
        assertTrue(music().get("bg_music.aac").isPlaying());

        // Sound and vibration are read before tapping, so these checks hold whatever their
        // starting values are.
        boolean sound = AppPrefs.getInstance().isSoundEnabled();
        tap(settings.iv_settings_btn_sound);
        assertEquals(!sound, AppPrefs.getInstance().isSoundEnabled());
        boolean vibration = AppPrefs.getInstance().isVibrationEnabled();
        tap(settings.iv_settings_btn_vibration);
        assertEquals(!vibration, AppPrefs.getInstance().isVibrationEnabled());
        assertEquals(!vibration, settings.iv_settings_btn_vibration.isSelected());
    }

    @Test
    public void hindiFlagRelocalisesHome() {
        tap(settings.iv_settings_language_india);
        // The two labels belong to the home fragment, so a matching Hindi text shows that the
        // fragment was rebuilt with the new locale.
        assertEquals("खेलें", ((TextView) home.findViewById(sg.bigo.game.game.R.id.tv_play)).getText().toString());
        assertEquals("ऑनलाइन मुकाबला", ((TextView) home.findViewById(sg.bigo.game.game.R.id.tv_battle)).getText().toString());
        // the rebuilt home fragment replaces the old one
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == sg.bigo.game.R.id.fragment_game_home).count());
    }

    @Test
    public void facebookLoginThenLogoutAfterConfirming() {
        // The label is fetched once before the taps, so both text checks read the same TextView.
        TextView label = settings.getView().findViewById(R.id.tv_settings_function_fb_login);
        tap(settings.getView().findViewById(R.id.rl_settings_function_fb_login));
        DialogFragment signIn = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("third_party_sign_in");
        // android.R.id.button1 is the positive button of a platform alert dialog, so this accepts
        // the sign-in.
        tap(signIn.getDialog().findViewById(android.R.id.button1));
        assertEquals(ResourceHelper.getString(R.string.str_settings_function_fb_logout), label.getText().toString());

        tap(settings.getView().findViewById(R.id.rl_settings_function_fb_login));
        // The logout confirmation is shown through the settings fragment's child manager, not the
        // activity's.
        LogoutTipsDialog confirm = find(settings.getChildFragmentManager(), LogoutTipsDialog.class);
        tap(confirm.getView().findViewById(sg.bigo.game.R.id.dialog_common_system_positive_btn));
        assertEquals(home.getString(sg.bigo.game.R.string.str_settings_function_fb_login), label.getText().toString());
    }

    @Test
    public void rulesRowOpensTheRulesPage() {
        tap(settings.getView().findViewById(R.id.tv_settings_function_rules));
        // getNextStartedActivity removes and returns the oldest intent that home started.
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.game.example/apps/rules/index.php?tab=1", web.getStringExtra("web_url"));
    }

    @Test
    public void feedbackNeedsContentThenIsSent() throws Exception {
        tap(settings.getView().findViewById(R.id.tv_settings_function_feedback));
        FeedbackDialog feedback = find(home.getSupportFragmentManager(), FeedbackDialog.class);
        View send = feedback.getView().findViewById(R.id.dialog_feedback_send);
        // With empty content, sending only shows the empty-content toast.
        tap(send);
        assertEquals(ResourceHelper.getString(R.string.feeback_empty_content_tips), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.getView().findViewById(R.id.dialog_feedback_content)).setText("The board froze on level 3");
        tap(send);
        // Polls up to 400 times with 50 ms sleeps, about 20 s of real time. The sleep lets work
        // off the main thread go on, and idle runs whatever it posts back to the main looper.
        for (int i = 0; i < 400 && findOrNull(home.getSupportFragmentManager(), OperationResultDialog.class) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(findOrNull(home.getSupportFragmentManager(), OperationResultDialog.class));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, MediaPlayer> music() throws Exception {
        // Reflection ties the test to the field name mPlayers. If the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field players = SoundManager.class.getDeclaredField("mPlayers");
        players.setAccessible(true);
        return (Map<String, MediaPlayer>) players.get(SoundManager.getInstance());
    }

    private static void tap(View view) {
        // A down followed by an up at (1, 1) is what View.onTouchEvent treats as a click. The
        // click itself is posted to the main looper, not run during dispatch.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        // Idling for 300 ms runs the posted click and any task delayed by up to 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        T found = findOrNull(manager, type);
        // Fails with the class's simple name as the message when no fragment of that type is
        // found.
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    /**
     * Only the manager's own top-level fragments are searched, not child managers. The first match
     * in list order is returned, or null if there is none.
     */
    private static <T extends Fragment> T findOrNull(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
