package sg.bigo.game.proto.config;

import android.content.Context;

import sg.bigo.common.AppContext;

/**
 * Settings the protocol layer keeps for the service SDK between runs.
 */
public final class ConfigManager {
    private static final String PREFS_NAME = "proto_config";
    private static final String KEY_COUNTRY_CODE = "country_code";

    private ConfigManager() {
    }

    /** Country code the SDK reports to the server. */
    public static void updateCountryCode(String countryCode) {
        AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_COUNTRY_CODE, countryCode).apply();
    }
}
