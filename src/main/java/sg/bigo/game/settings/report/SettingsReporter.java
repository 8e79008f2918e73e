/*
 * Sends settings analytics events through StatReporter.reportEvent. reportAction sends one
 * operation type per call. reportSettings sends a snapshot of language, music, sound and vibration
 * at most once per calendar date, and stores the last reported date in AppPrefs.
 */
package sg.bigo.game.settings.report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.common.TimeUtils;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.stat.StatReporter;

/**
 * 设置报表
 */
public class SettingsReporter extends StatReporter {

    /** 操作类型选择 */
    private static final String OPERATION_TYPE = "action";

    /** 语言 */
    private static final String LANGUAGE = "lang";

    /** 音乐 */
    private static final String MUSIC = "Music";

    /** 音效 */
    private static final String SOUND = "Sound";

    /** 震动 */
    private static final String VIBRATION = "Vibration";

    /** 操作人数 */
    public static void reportAction(int operateType) {
        Map<String, String> params = new HashMap<>();
        params.put(OPERATION_TYPE, String.valueOf(operateType));
        reportEvent("0106002", params);
    }

    /** 设置项选择人数, 每天最多上报一次 */
    public static void reportSettings() {
        final String lastDate = AppPrefs.getInstance().getReportSettingTime();
        final String newDate = TimeUtils.getCurrentDate();
        // The event is sent when no date has been stored yet or the stored date differs from
        // today. For example, a stored date equal to getCurrentDate() skips everything, so a
        // second call on the same day sends nothing.
        if(TextUtils.isEmpty(lastDate) || !newDate.equals(lastDate)){
            Map<String, String> params = new HashMap<>();
            String language = "1";
            // Only codes 1, 2 and 3 are passed through. Any other language code keeps the default
            // "1".
            if(AppPrefs.getInstance().getLanguageCode() == 1) {
                language = "1";
            } else if(AppPrefs.getInstance().getLanguageCode() == 2) {
                language = "2";
            } else if(AppPrefs.getInstance().getLanguageCode() == 3) {
                language = "3";
            }
            params.put(LANGUAGE, language);
            // Each boolean toggle is sent as "1" when enabled and "0" when disabled.
            params.put(MUSIC, String.valueOf(AppPrefs.getInstance().isMusicEnabled() ? 1 : 0));
            params.put(SOUND, String.valueOf(AppPrefs.getInstance().isSoundEnabled()? 1 : 0));
            params.put(VIBRATION, String.valueOf(AppPrefs.getInstance().isVibrationEnabled()? 1:0));
            reportEvent("0106003", params);
            // The date is stored only after reportEvent returns, so the once-per-day gate starts
            // counting from a sent report.
            AppPrefs.getInstance().setReportSettingTime(newDate);
        }
    }
}
