package sg.bigo.live.room;

/**
 * Names the broadcasts the app sends when it goes to the foreground or background, for the room
 * code to listen to.
 */
public interface RoomController {
    String getAppForegroundAction();

    String getAppBackgroundAction();

    String getNotifyForegroundAction();

    String getNotifyBackgroundAction();
}
