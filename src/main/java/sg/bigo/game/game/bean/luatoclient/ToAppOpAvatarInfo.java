package sg.bigo.game.game.bean.luatoclient;

/**
 * Where the game script draws a player's avatar: the player's uid, the position and the width.
 */
public class ToAppOpAvatarInfo {
    public int uid;
    public float currentX;
    public float currentY;
    public float width;

    @Override
    public String toString() {
        return "ToAppOpAvatarInfo{uid=" + uid + ",currentX=" + currentX + ",currentY=" + currentY + ",width=" + width + "}";
    }
}
