// Stand-in for the Bigo service API's SvcConfig (the app's identity and environment for the service SDK).
package sg.bigo.svcapi;

public class SvcConfig {

    /** What the network service is started with. */
    public static final class NetworkConfig {
        public final String buid;
        public final String appKey;
        public final String source;
        public final int platform;
        public final int appId;
        public final short clientVersionCode;
        public final boolean testEnv;
        public final boolean grayEnv;
        public final boolean devEnv;
        public final int timeoutLevel;
        public final boolean debug;
        public final String channel;

        NetworkConfig(String buid, String appKey, String source, int platform, int appId, short clientVersionCode,
                      boolean testEnv, boolean grayEnv, boolean devEnv, int timeoutLevel, boolean debug, String channel) {
            this.buid = buid;
            this.appKey = appKey;
            this.source = source;
            this.platform = platform;
            this.appId = appId;
            this.clientVersionCode = clientVersionCode;
            this.testEnv = testEnv;
            this.grayEnv = grayEnv;
            this.devEnv = devEnv;
            this.timeoutLevel = timeoutLevel;
            this.debug = debug;
            this.channel = channel;
        }
    }

    private static volatile SvcConfig sInstance = new SvcConfig();

    public NetworkConfig networkConfig;
    private int uid;
    private int clientVersion;
    private int sdkVersion;

    public static SvcConfig instance() {
        return sInstance;
    }

    public static void init(String buid, String appKey, String source, int platform, int appId, short clientVersionCode,
                            Object reserved, boolean testEnv, boolean grayEnv, boolean devEnv, boolean flag1, boolean flag2,
                            int timeoutLevel, boolean debug, boolean release, boolean flag3, short sdkVersionCode,
                            String channel) {
        SvcConfig config = new SvcConfig();
        config.networkConfig = new NetworkConfig(buid, appKey, source, platform, appId, clientVersionCode,
                testEnv, grayEnv, devEnv, timeoutLevel, debug && !release, channel);
        config.clientVersion = clientVersionCode;
        config.sdkVersion = sdkVersionCode;
        sInstance = config;
    }

    /** The signed-in user's uid, 0 before sign-in. */
    public int uid() {
        return uid;
    }

    /** Set by the link when it signs in. */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public int clientVersion() {
        return clientVersion;
    }

    public int sdkVersion() {
        return sdkVersion;
    }
}
