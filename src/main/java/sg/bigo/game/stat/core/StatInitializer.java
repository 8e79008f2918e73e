package sg.bigo.game.stat.core;

import android.content.Context;

/**
 * Sets up the stats reporting with the app's identity; the settings stay readable for reports.
 */
public final class StatInitializer {

    /** The identity stats are reported under. */
    public static final class Builder {
        Context context;
        String appId;
        String appKey;
        String channel;
        String version;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }
    }

    private static volatile Builder sConfig;

    private StatInitializer() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static void init(Builder builder) {
        sConfig = builder;
    }
}
