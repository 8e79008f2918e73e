// Stand-in for the Bigo push SDK's configuration: the app key and channel the app registers with.
package sg.bigo.sdk.push;

public class PushConfig {
    public final String appKey;
    public final String channel;

    public PushConfig(String appKey, String channel) {
        this.appKey = appKey;
        this.channel = channel;
    }
}
