/*
 * Runs delayed tasks on one shared background thread, checks connectivity and Play services
 * availability, and stores per module the time an install report was last made.
 * saveInstallReportTime and getInstallReportTime pick storage the same way: MMKV on API 21 and up,
 * importing from plain SharedPreferences of the same name when an import is pending and falling
 * back to those preferences if the import fails, or plain SharedPreferences on older versions.
 * isReportedToday reads that time and compares calendar days in the default time zone.
 */
package sg.bigo.mobile.android.install;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.tencent.mmkv.MMKVSharedPreferences;
import com.tencent.mmkv.MMKVImporter;

import java.util.Calendar;

import sg.bigo.common.AppContext;

/**
 * Helpers for background tasks, connectivity checks and the per-module install report time.
 */
public class InstallReporter {

    // preference file and key prefixes for the last install report time of a module.
    private static String prefNamePrefix = "pref_install_report_for_";
    private static String keyPrefix = "key_install_report_for_";

    /**
     * Holder class: the thread starts and its Handler is created the first time scheduleTask or
     * cancelTask touches this class, and class initialization makes that happen once.
     */
    private static class ThreadHolder {
        private static HandlerThread thread = new HandlerThread("AAB Handler Thread");
        private static Handler handler;

        static {
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /**
     * delay to process one work, which can be cancel before processing
     */
    public static void scheduleTask(Runnable task, long delayMills) {
        // Tasks run one after another on the shared thread, not on the caller's thread.
        ThreadHolder.handler.postDelayed(task, delayMills);
    }

    public static void cancelTask(Runnable task) {
        // Removes only pending posts of this same Runnable instance; a task already running is not
        // stopped.
        ThreadHolder.handler.removeCallbacks(task);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as not connected.
        return info != null && info.isConnected();
    }

    public static int checkPlayServices(Context context) {
        // Returns the Play services status code as is; callers compare it with the library's
        // result constants.
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
    }

    public static void saveInstallReportTime(Context context, String modules) {
        SharedPreferences sp;

        String prefName = prefNamePrefix + modules;
        String key = keyPrefix + modules;
        //MMKV
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences mmkvPrefs = MMKVSharedPreferences.get(prefName);
            sp = mmkvPrefs;
            // fall back to the plain preferences when importing them fails
            if (MMKVImporter.isImportPending(prefName)) {
                boolean result = MMKVImporter.importPrefs(
                        prefName, mmkvPrefs, AppContext.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE));
                if (!result) {
                    sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                }
            }
        } else {
            sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
        // Overwrites this module's previous time with the current wall-clock time in milliseconds.
        sp.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    private static long getInstallReportTime(Context context, String modules) {
        SharedPreferences sp;
        String prefName = prefNamePrefix + modules;
        String key = keyPrefix + modules;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MMKVSharedPreferences mmkvPrefs = MMKVSharedPreferences.get(prefName);
            sp = mmkvPrefs;
            if (MMKVImporter.isImportPending(prefName)) {
                boolean result = MMKVImporter.importPrefs(
                        prefName, mmkvPrefs, AppContext.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE));
                if (!result) {
                    sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                }
            }
        } else {
            sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
        // Returns 0 when nothing was saved, which isReportedToday treats as never reported.
        return sp.getLong(key, 0);
    }

    public static boolean isReportedToday(Context context, String modules) {
        boolean reported = false;
        long lastTime = getInstallReportTime(context, modules);

        if (lastTime > 0) {
            Calendar lastTimeCalendar = Calendar.getInstance();
            lastTimeCalendar.setTimeInMillis(lastTime);

            Calendar currentTimeCalendar = Calendar.getInstance();
            currentTimeCalendar.setTimeInMillis(System.currentTimeMillis());

            // Matching era, year and day of year means the same local calendar day; for example
            // 23:59 and 00:01 of the next day differ in DAY_OF_YEAR, so that counts as not
            // reported.
            if (lastTimeCalendar.get(Calendar.ERA) == currentTimeCalendar.get(Calendar.ERA)
                    && lastTimeCalendar.get(Calendar.YEAR) == currentTimeCalendar.get(Calendar.YEAR)
                    && lastTimeCalendar.get(Calendar.DAY_OF_YEAR) == currentTimeCalendar.get(Calendar.DAY_OF_YEAR)) {
                reported = true;
            }
        }
        return reported;
    }
}
