/*
 * Turns install status codes, error codes, installed state and free-form states into string
 * reports and hands each to the listener from AppGlobals. Every path ends in dispatchReport, which
 * builds a map of module, duration as text and status name, and drops the report when no listener
 * is set or the status text is empty.
 */
package sg.bigo.mobile.android.report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.mobile.android.splitinstall.AppGlobals;
import sg.bigo.mobile.android.install.AabLogger;
import sg.bigo.mobile.android.install.InstallReporter;

public class StatusReporter {

    /**
     * Reports a session status code; unmapped codes are not reported.
     */
    public static void reportStatusCode(String module, int status, long cost) {
        String text = null;
        switch (status) {
            case 0:
                text = "UNKNOWN";
                break;
            case 8:
                text = "REQUIRES_USER_CONFIRMATION";
                break;
            case 7:
                text = "CANCELED";
                break;
            case 5:
                text = "INSTALLED";
                break;
            case 6:
                text = "FAILED";
                break;
            case 3:
                text = "DOWNLOADED";
                break;
        }
        // A code with no case leaves text null, for example status 2, so dispatchReport sends
        // nothing for it.
        dispatchReport(module, text, cost);
    }

    /**
     * Reports an error code by its name.
     */
    public static void reportErrorCode(String module, int error, long cost) {
        String err = null;
        switch (error) {
            case -13:
                err = "SPLITCOMPAT_COPY_ERROR"; break;
            case -12:
                err = "SPLITCOMPAT_EMULATION_ERROR"; break;
            case -11:
                err = "SPLITCOMPAT_VERIFICATION_ERROR"; break;
            case -10:
                err = "INSUFFICIENT_STORAGE"; break;
            case -9:
                err = "SERVICE_DIED"; break;
            case -8:
                err = "INCOMPATIBLE_WITH_EXISTING_SESSION"; break;
            case -7:
                err = "ACCESS_DENIED"; break;
            case -6:
                err = "NETWORK_ERROR"; break;
            case -5:
                err = "API_NOT_AVAILABLE"; break;
            case -4:
                err = "SESSION_NOT_FOUND"; break;
            case -3:
                err = "INVALID_REQUEST"; break;
            case -2:
                err = "MODULE_UNAVAILABLE"; break;
            case -1:
                err = "ACTIVE_SESSIONS_LIMIT_EXCEEDED"; break;
            case -100:
                err = "INTERNAL_ERROR"; break;
            // Unlisted error codes are still reported, under one fixed default name.
            default:
                err = "DEFAUTL_ERROR"; break;
        }
        dispatchReport(module, err, cost);
    }

    /**
     * Reports at most once per day whether the module is installed.
     */
    public static synchronized void reportInstalled(String module, boolean hasInstalled) {
        // Checking and saving inside one synchronized method keeps two concurrent calls for the
        // same module from both reporting on the same day.
        if (!InstallReporter.isReportedToday(AppGlobals.getAppContext(), module)) {
            // The time is saved before dispatch, so the day counts as reported even when no
            // listener is set and nothing is sent.
            InstallReporter.saveInstallReportTime(AppGlobals.getAppContext(), module);
            dispatchReport(module, hasInstalled ? "hasInstalled" : "notInstalled", 0L);
            AabLogger.logInfo("report the " + module + (hasInstalled ? " has installed." : " has not installed."));
        }
    }

    public static void reportState(String module, String status) {
        // Passes the caller's text as the status; null or empty text is dropped, and duration is
        // always 0.
        dispatchReport(module, status, 0L);
    }

    private static void dispatchReport(String module, String err, long cost) {
        ReportCallback callback = AppGlobals.getListener();
        if (callback != null && !TextUtils.isEmpty(err)) {
            Map<String, String> map = new HashMap<>();
            map.put("module", module);
            // Duration is the cost as decimal text, for example 1500 becomes "1500".
            map.put("duration", cost + "");
            map.put("status", err);

            // The listener runs on the caller's thread, and the map is logged only after it
            // returns.
            callback.onReport(map);
            AabLogger.logInfo("report: " + map.toString());
        }
    }
}
