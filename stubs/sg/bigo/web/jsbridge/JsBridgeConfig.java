// Stand-in for the Bigo web SDK's bridge configuration: domain white list, on/off switch, event reporter, access-deny listener.
package sg.bigo.web.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class JsBridgeConfig {

    public interface EventReporter {
        void report(String event, Map<String, String> params);
    }

    public interface JsAccessDenyListener {
        void onJsAccessDeny(String url, String method);
    }

    private volatile List<String> whiteList = Collections.emptyList();
    private volatile boolean bridgeEnabled;
    private volatile EventReporter eventReporter;
    private volatile JsAccessDenyListener accessDenyListener;

    JsBridgeConfig() {
    }

    public void setWhiteList(List<String> domains) {
        whiteList = domains == null ? Collections.<String>emptyList() : new ArrayList<>(domains);
    }

    public void setBridgeEnabled(boolean enabled) {
        bridgeEnabled = enabled;
    }

    public void setEventReporter(EventReporter reporter) {
        eventReporter = reporter;
    }

    public void setJsAccessDenyListener(JsAccessDenyListener listener) {
        accessDenyListener = listener;
    }

    public boolean isBridgeEnabled() {
        return bridgeEnabled;
    }

    /** An http(s) page whose host is a white-listed domain or one of its sub-domains. */
    public boolean isAllowed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase();
        for (String domain : whiteList) {
            if (TextUtils.isEmpty(domain)) {
                continue;
            }
            String d = domain.toLowerCase();
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }

    private void reportEvent(String event, Map<String, String> params) {
        EventReporter reporter = eventReporter;
        if (reporter != null) {
            reporter.report(event, params);
        }
    }

    private void reportAccessDeny(String url, String method) {
        JsAccessDenyListener listener = accessDenyListener;
        if (listener != null) {
            listener.onJsAccessDeny(url, method);
        }
    }

    /** Called by the bridge after a page's call was let through (true) or refused (false). */
    public void onCall(String url, String method, boolean allowed) {
        if (!allowed) {
            reportAccessDeny(url, method);
        }
        Map<String, String> params = new java.util.HashMap<>();
        params.put("method", method == null ? "" : method);
        params.put("host", url == null ? "" : String.valueOf(Uri.parse(url).getHost()));
        params.put("allowed", allowed ? "1" : "0");
        reportEvent("web_jsbridge_call", params);
    }
}
