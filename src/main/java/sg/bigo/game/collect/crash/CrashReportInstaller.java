/*
 * Configures and installs the crash analyzer. It records the SDK version, app id, user agent, the
 * provider's app id, the device id and an upload prefix, then sets the environment type, an extras
 * callback and a CrashReportConfigAdapter. install reads the static crash time at the moment it
 * runs, so setCrashTime only affects the analyzer if it is called before install. The extras
 * callback branches on the crash type it is given.
 */
package sg.bigo.game.collect.crash;

import android.app.Application;

import com.yysdk.mobile.audio.AudioSdk;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.common.AppContext;
import sg.bigo.entframework.EntConstants;
import sg.bigo.framework.crashanalyze.CrashAnalyzer;
import sg.bigo.game.collect.log.LogCollector;
import sg.bigo.core.service.ServiceLocator;
import sg.bigo.framework.service.http.HttpService;
import sg.bigo.game.proto.EntFrameworkHelper;
import sg.bigo.game.proto.YYGlobals;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.util.DeviceIdUtils;

public class CrashReportInstaller {
    /**
     * Passed by value to the analyzer during install; changing it afterwards does not reach an
     * analyzer that is already installed.
     */
    private static long crashTime;

    public interface BuglyIdProvider {
        String getAppId();
    }

    public static final void setCrashTime(long j) {
        crashTime = j;
    }

    public static void install(Application application, BuglyIdProvider buglyIdProvider) {
        // The environment type is 3 only when EntConstants.ENV_TYPE equals 3; every other value
        // maps to 2.
        int i = 3;
        if (EntConstants.ENV_TYPE.intValue() != 3) {
            i = 2;
        }
        CrashAnalyzer.with(application).put("SDK_VERSION", String.valueOf(AudioSdk.getVersion())).put("APP_ID", Integer.valueOf(YYGlobals.frameworkCode)).put("USER_AGENT", ServiceLocator.get(HttpService.class).getUserAgent()).put("BUGLY_APP_ID", buglyIdProvider.getAppId()).put("BUGLY_USER_ID", DeviceIdUtils.getDeviceId(application)).put("UPLOAD_URL_PREFIX", "https://crash.example:8000/logs/upload_log.php?").setCrashTime(crashTime).setEnabled(true).setEnvType(i).setExtraInfoProvider((type, th) -> buildExtras(type, th)).setReportEnv(new CrashReportConfigAdapter(application)).install();
    }

    /**
     * Always returns a new map, which may be empty. Type 0 goes to addExtras. Type 2 runs the
     * native-crash steps and returns an empty map. Any other type also gets an empty map.
     */
    private static Map<String, String> buildExtras(int i, Throwable th) {
        HashMap hashMap = new HashMap();
        if (i == 0) {
            addExtras(hashMap, th);
        } else if (i == 2) {
            onNativeCrash();
        }
        return hashMap;
    }

    /**
     * Logs the crash, flushes EntFrameworkHelper state, then records the current wall-clock time
     * as the crash time in the log collector.
     */
    private static void onNativeCrash() {
        Logger.e("CrashReportModuleInstaller", "native crash detected");
        EntFrameworkHelper.flushEntState();
        LogCollector.getInstance().recordCrash(AppContext.getContext(), System.currentTimeMillis());
        Logger.w("Breakpad", "will dump data to file");
    }

    private static void addExtras(Map<String, String> map, Throwable th) {
    }
}
