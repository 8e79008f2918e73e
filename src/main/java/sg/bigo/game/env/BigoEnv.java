package sg.bigo.game.env;

import android.content.Context;
import android.content.SharedPreferences;

import sg.bigo.common.AppContext;
import sg.bigo.game.utils.DebugConfig;

/**
 * Which server environment the app talks to. Release builds always use the online one; other
 * builds read the choice stored under "env_type" in the "bigo_env" preferences (online when unset).
 */
public final class BigoEnv {
    public static final int ONLINE = 0;
    public static final int GRAY = 1;
    public static final int DEV = 2;
    public static final int TEST = 3;

    private static volatile int sEnv = ONLINE;

    private BigoEnv() {
    }

    public static void init() {
        int env = ONLINE;
        if (!DebugConfig.RELEASE) {
            SharedPreferences prefs = AppContext.getContext()
                .getSharedPreferences("bigo_env", Context.MODE_PRIVATE);
            env = prefs.getInt("env_type", ONLINE);
        }
        sEnv = env;
    }

    public static boolean isOnlineEnv() {
        return sEnv == ONLINE;
    }

    public static boolean isGrayEnv() {
        return sEnv == GRAY;
    }

    public static boolean isDevEnv() {
        return sEnv == DEV;
    }

    public static boolean isTestEnv() {
        return sEnv == TEST;
    }
}
