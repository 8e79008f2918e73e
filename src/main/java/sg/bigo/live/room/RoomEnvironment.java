/*
 * A single eagerly built instance holds a controller that names every broadcast as the package,
 * then ".room.", then the action; for example, package a.b gives a.b.room.APP_BACKGROUND.
 */
package sg.bigo.live.room;

import sg.bigo.common.AppInfo;

/**
 * What the room code needs from the app: the names of the app's foreground and background
 * broadcasts, under the app's package.
 */
public class RoomEnvironment {
    private static final RoomEnvironment INSTANCE = new RoomEnvironment();

    /**
     * The package name is read once, when the class initialises the singleton, and later calls
     * reuse it.
     */
    private final RoomController controller = new PackageRoomController(AppInfo.getPackageName());

    public static RoomEnvironment getInstance() {
        return INSTANCE;
    }

    public RoomController getRoomController() {
        return controller;
    }

    private static final class PackageRoomController implements RoomController {
        private final String prefix;

        PackageRoomController(String packageName) {
            // The prefix is built once, so the four getters only append their action name.
            prefix = packageName + ".room.";
        }

        @Override
        public String getAppForegroundAction() {
            return prefix + "APP_FOREGROUND";
        }

        @Override
        public String getAppBackgroundAction() {
            return prefix + "APP_BACKGROUND";
        }

        @Override
        public String getNotifyForegroundAction() {
            return prefix + "NOTIFY_FOREGROUND";
        }

        @Override
        public String getNotifyBackgroundAction() {
            return prefix + "NOTIFY_BACKGROUND";
        }
    }
}
