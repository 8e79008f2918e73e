package sg.bigo.game;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import sg.bigo.common.AppContext;

/**
 * Process kinds by name suffix: "pkg:room" hosts the room and "pkg:aux" the helper services. The
 * game service process is the one the manifest runs GameService in ("pkg:game", or the UI process
 * where it names no other).
 */
public final class GameProcessUtils {
    private static final String GAME_SERVICE = "sg.bigo.game.GameService";
    private static volatile String sGameServiceProcess;

    private GameProcessUtils() {
    }

    public static boolean isRoomProcess(String processName) {
        return hasSuffix(processName, ":room");
    }

    public static boolean isGameServiceProcess(String processName) {
        return !TextUtils.isEmpty(processName) && processName.equals(gameServiceProcess());
    }

    public static boolean isAuxiliaryProcess(String processName) {
        return hasSuffix(processName, ":aux");
    }

    private static String gameServiceProcess() {
        String name = sGameServiceProcess;
        if (name == null) {
            name = AppContext.getContext().getPackageName() + ":game";
            try {
                ServiceInfo info = AppContext.getContext().getPackageManager().getServiceInfo(
                    new ComponentName(AppContext.getContext(), GAME_SERVICE), 0);
                if (!TextUtils.isEmpty(info.processName)) {
                    name = info.processName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not declared: the default name stands
            }
            sGameServiceProcess = name;
        }
        return name;
    }

    private static boolean hasSuffix(String processName, String suffix) {
        return !TextUtils.isEmpty(processName) && processName.endsWith(suffix);
    }
}
