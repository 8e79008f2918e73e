package sg.bigo.game;

import android.text.TextUtils;

/**
 * Process kinds by name suffix: "pkg:room" hosts the room, "pkg:game" the game service and
 * "pkg:aux" the helper services.
 */
public final class GameProcessUtils {
    private GameProcessUtils() {
    }

    public static boolean isRoomProcess(String processName) {
        return hasSuffix(processName, ":room");
    }

    public static boolean isGameServiceProcess(String processName) {
        return hasSuffix(processName, ":game");
    }

    public static boolean isAuxiliaryProcess(String processName) {
        return hasSuffix(processName, ":aux");
    }

    private static boolean hasSuffix(String processName, String suffix) {
        return !TextUtils.isEmpty(processName) && processName.endsWith(suffix);
    }
}
