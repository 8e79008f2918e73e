/*
 * Handles taps on the settings dialog's toggle buttons and language flags. Music, sound and
 * vibration each read the current preference from the fragment's appPref and write its inverse
 * under a fixed key. Each then reports an action code chosen by the old value and mirrors the new
 * state in the button's selected flag; music also starts or stops the background track. A language
 * tap records the language in LanguageManager and asks LocaleSwitcher to switch. Only a successful
 * switch updates the flags, uploads client info and dismisses the dialog, but the stat event is
 * sent either way.
 */
package sg.bigo.game.settings;

import android.view.View;

import sg.bigo.game.language.LanguageManager;
import sg.bigo.game.locale.LocaleSwitcher;
import sg.bigo.game.settings.report.SettingsReporter;
import sg.bigo.game.sound.SoundManager;
import sg.bigo.game.stat.StatReporter;
import sg.bigo.game.stat.userinfo.ClientInfoStatManager;
import sg.bigo.game.ui.common.ButtonTouchListener;

class SoundLanguageClickListener extends ButtonTouchListener {

    /**
     * Owner of the preferences and of every button and label this listener updates.
     */
    final SettingDialogFragment fragment;

    SoundLanguageClickListener(SettingDialogFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.iv_settings_btn_music:
                // Worked example: with music on (true) this writes false, reports 6, deselects the
                // button and stops the track; with music off it writes true, reports 5 and plays
                // or loads the track.
                boolean bMusicSelected = this.fragment.appPref.isMusicEnabled();
                this.fragment.appPref.setBoolean("setting_key_music", !bMusicSelected);
                SettingsReporter.reportAction(bMusicSelected ? 6 : 5);
                this.fragment.iv_settings_btn_music.setSelected(!bMusicSelected);
                if(!bMusicSelected) {
                    // Play right away when the music is ready, otherwise load it first
                    if(SoundManager.getInstance().isReady("bg_music.aac")) {
                        SoundManager.getInstance().play("bg_music.aac", 1, 2, -1);
                    } else {
                        SoundManager.getInstance().load("bg_music.aac");
                    }
                } else {
                    SoundManager.getInstance().stop("bg_music.aac");
                }
                break;
            case R.id.iv_settings_btn_sound:
                boolean bSoundSelected = this.fragment.appPref.isSoundEnabled();
                // Reported before the write, unlike music and vibration, but the code still comes
                // from the old value: enabled gives 4, disabled gives 3.
                SettingsReporter.reportAction(bSoundSelected ? 4 : 3);

                this.fragment.appPref.setBoolean("setting_key_sound", !bSoundSelected);
                this.fragment.iv_settings_btn_sound.setSelected(!bSoundSelected);
                break;
            case R.id.iv_settings_btn_vibration:
                // Same toggle pattern: enabled writes false and reports 8, disabled writes true
                // and reports 7.
                boolean bVibrSelected = this.fragment.appPref.isVibrationEnabled();
                this.fragment.appPref.setBoolean("setting_key_vibration", !bVibrSelected);
                SettingsReporter.reportAction(bVibrSelected ? 8 : 7);
                this.fragment.iv_settings_btn_vibration.setSelected(!bVibrSelected);
                break;
            case R.id.iv_settings_language_english:
                SettingsReporter.reportAction(1);
                // Set before the switch is tried, so LanguageManager holds the new choice even
                // when switchLanguage returns false.
                LanguageManager.getInstance().setLanguage(1);
                if(LocaleSwitcher.getInstance().switchLanguage(this.fragment.getActivity(), "en")) {
                    // The chosen flag is selected and its text label hidden; the other two flags
                    // are deselected with their labels shown.
                    this.fragment.iv_settings_language_english.setSelected(true);
                    this.fragment.iv_settings_language_india.setSelected(false);
                    this.fragment.iv_settings_language_indonesian.setSelected(false);

                    this.fragment.tv_settings_language_english.setVisibility(View.GONE);
                    this.fragment.tv_settings_language_india.setVisibility(View.VISIBLE);
                    this.fragment.tv_settings_language_indonesian.setVisibility(View.VISIBLE);
                    ClientInfoStatManager.Ins.checkAndUpload(false);
                    // Reached only after a successful switch; on failure the dialog stays open
                    // with its old selection.
                    this.fragment.dismiss();
                }
                // Sent whether or not the switch succeeded.
                StatReporter.reportEvent("1", "1", "en", null);
                break;
            case R.id.iv_settings_language_india:
                // Mirrors the English branch with action 2, language 2 and locale "hi".
                SettingsReporter.reportAction(2);
                LanguageManager.getInstance().setLanguage(2);
                if(LocaleSwitcher.getInstance().switchLanguage(this.fragment.getActivity(), "hi")) {
                    this.fragment.iv_settings_language_english.setSelected(false);
                    this.fragment.iv_settings_language_india.setSelected(true);
                    this.fragment.iv_settings_language_indonesian.setSelected(false);

                    this.fragment.tv_settings_language_english.setVisibility(View.VISIBLE);
                    this.fragment.tv_settings_language_india.setVisibility(View.GONE);
                    this.fragment.tv_settings_language_indonesian.setVisibility(View.VISIBLE);
                    ClientInfoStatManager.Ins.checkAndUpload(false);
                    this.fragment.dismiss();
                }
                StatReporter.reportEvent("1", "1", "hi", null);
                break;
            case R.id.iv_settings_language_indonesian:
                // Mirrors the English branch with action 13, language 3 and locale "in".
                SettingsReporter.reportAction(13);
                LanguageManager.getInstance().setLanguage(3);
                if(LocaleSwitcher.getInstance().switchLanguage(this.fragment.getActivity(), "in")) {
                    this.fragment.iv_settings_language_english.setSelected(false);
                    this.fragment.iv_settings_language_india.setSelected(false);
                    this.fragment.iv_settings_language_indonesian.setSelected(true);

                    this.fragment.tv_settings_language_english.setVisibility(View.VISIBLE);
                    this.fragment.tv_settings_language_india.setVisibility(View.VISIBLE);
                    this.fragment.tv_settings_language_indonesian.setVisibility(View.GONE);
                    ClientInfoStatManager.Ins.checkAndUpload(false);
                    this.fragment.dismiss();
                }
                StatReporter.reportEvent("1", "1", "in", null);
                break;
        }
    }
}
