/*
 * Supplies the HTTP client's settings. These include two application interceptors, an event
 * listener taken from the busy monitor, the service name, a port override, a host whitelist and a
 * retry count. Other getters return new empty collections or null.
 */
package sg.bigo.game.network;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.o;

import sg.bigo.framework.service.http.client.HttpClientConfig;
import sg.bigo.game.monitor.BusyMonitorCenter;
import sg.bigo.game.neterror.NetworkConstants;

public class NetworkConfig implements HttpClientConfig {

    @Override
    public List<Interceptor> getInterceptors() {
        // A new list is built on each call, with ExtraInterceptor ahead of AlertInterceptor; in an
        // OkHttp chain the earlier interceptor runs first and passes its request on.
        List<Interceptor> interceptors = new LinkedList<>();
        interceptors.add(new ExtraInterceptor());
        interceptors.add(new AlertInterceptor());
        return interceptors;
    }

    @Override
    public List<Interceptor> getNetworkInterceptors() {
        // No network-level interceptors; each call returns a new empty list, as
        // getExtraInterceptors does.
        return new LinkedList<>();
    }

    @Override
    public List<Interceptor> getExtraInterceptors() {
        return new LinkedList<>();
    }

    @Override
    public o getEventListener() {
        // The listener comes from the shared BusyMonitorCenter instance.
        return BusyMonitorCenter.getInstance().getOkHttpListener();
    }

    @Override
    public String getServiceName() {
        return NetworkConstants.SERVICE_NAME;
    }

    @Override
    public List<Interceptor> getDefaultInterceptors() {
        // Returns null rather than an empty list.
        return null;
    }

    @Override
    public HashMap<String, Integer> getPortOverrides() {
        // The single override is keyed by scheme plus host and sets port 8000.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("http://crash.app.example", 8000);
        return map;
    }

    @Override
    public HashSet<String> getHostWhitelist() {
        // Built anew on each call; because it is a HashSet, adding a host more than once keeps a
        // single entry.
        HashSet<String> whitelist = new HashSet<>();
        whitelist.add("rooms.stream.app.example");
        whitelist.add("web.stream.app.example");
        whitelist.add("esx.app.example");
        whitelist.add("mobile.app.example");
        whitelist.add("call.bs2.app.example");

        whitelist.add("fs.calldev.app.example");
        whitelist.add("video.fs.app.example");
        whitelist.add("video.esx.app.example");

        whitelist.add("mobile.clips.example");
        whitelist.add("protostats.app.example");
        whitelist.add("crash.app.example");

        whitelist.add("call.bs2.app.example");
        whitelist.add("video_ul_gcs.app.example");
        whitelist.add("svideo.app.example");

        whitelist.add("support0.app.example");
        whitelist.add("img-fs.clips.example");
        whitelist.add("videosnap.clips.example");
        whitelist.add("video.clips.example");

        whitelist.add("clips-cn.example");
        whitelist.add("clips-intl.example");
        whitelist.add("img.clips.example");

        whitelist.add("logapi.app.example");
        whitelist.add("img-log.app.example");
        whitelist.add("img.log.app.example");

        whitelist.add("support0.clips-cn.example");
        whitelist.add("support0.clips-intl.example");

        return whitelist;
    }

    @Override
    public HashMap<String, String> getExtraHeaders() {
        // Empty header map, sized for one entry.
        return new HashMap<>(1);
    }

    @Override
    public int getRetryCount() {
        // The client is told to retry twice.
        return 2;
    }

    @Override
    public o getFallbackEventListener() {
        // No fallback event listener here; getBackupHosts also returns null.
        return null;
    }

    @Override
    public HashSet<String> getBackupHosts() {
        return null;
    }
}
