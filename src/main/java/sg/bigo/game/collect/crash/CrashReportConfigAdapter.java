/*
 * Supplies the crash reporter with the user id, cookie and HTTP client it needs. The uid and
 * cookie come from the log collector; if reading either throws, the error is logged and a fallback
 * is returned instead (0, or an empty byte array), so the exception never reaches the crash
 * reporter. The HTTP client is the one held by the HttpService from the service locator.
 */
package sg.bigo.game.collect.crash;

import android.app.Application;

import okhttp3.OkHttpClient;

import sg.bigo.core.service.ServiceLocator;
import sg.bigo.crashreporter.config.CrashReportEnv;
import sg.bigo.framework.service.http.HttpService;
import sg.bigo.game.collect.log.LogCollector;
import sg.bigo.log.Logger;

final class CrashReportConfigAdapter implements CrashReportEnv {
    final Application application;

    CrashReportConfigAdapter(Application application2) {
        this.application = application2;
    }

    @Override
    public int getUid() {
        try {
            return LogCollector.getInstance().getUid();
        } catch (Throwable e) {
            Logger.e("CrashReportModuleInstaller", "getUid e:" + e);
            return 0;
        }
    }

    @Override
    public byte[] getCookie() {
        try {
            return LogCollector.getInstance().getCookie();
        } catch (Throwable e) {
            Logger.e("CrashReportModuleInstaller", "getCookie e:" + e);
            return new byte[0];
        }
    }

    @Override
    public OkHttpClient getHttpClient() {
        return ServiceLocator.get(HttpService.class).getClient();
    }
}
