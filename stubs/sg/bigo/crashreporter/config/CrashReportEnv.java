// Stand-in for the Bigo crash reporter's CrashReportEnv (what the app gives the crash reporter for its uploads).
package sg.bigo.crashreporter.config;

import okhttp3.OkHttpClient;

public interface CrashReportEnv {

    int getUid();

    byte[] getCookie();

    OkHttpClient getHttpClient();
}
