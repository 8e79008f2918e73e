/*
 * Collects the stats SDK's settings in a Builder and passes them to BLiveStatisConfig in init, so
 * the builder must be filled with its setters first. Any field left unset reaches the SDK as null,
 * except the app id, which becomes 0.
 */
package sg.bigo.game.stat.core;

import android.content.Context;

import sg.bigo.sdk.blivestat.BLiveStatisConfig;

/**
 * Starts the stats SDK with the app's stat app id and key, channel and version.
 */
public final class StatInitializer {

    private StatInitializer() {
    }

    /**
     * Each call returns a fresh, empty builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static void init(Builder builder) {
        BLiveStatisConfig.getInstance().init(builder.context, builder.appId == null ? 0 : builder.appId,
                builder.appKey, builder.channel, builder.version);
    }

    public static final class Builder {
        Context context;
        /**
         * Boxed so that an unset id stays null here; init turns that null into 0.
         */
        Integer appId;
        String appKey;
        String channel;
        String version;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(Integer appId) {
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
}
