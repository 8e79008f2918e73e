package sg.bigo.game.game.bean.luatoclient;

/**
 * Map action in a PK room, reported as statistics.
 */
public class RoomActionInfo {
    public String action;
    public int map;
    public String roomId;
}
