package sg.bigo.game.game.bean.room;

/**
 * A player of a PK room as the game script gets it in the start message's "playerlist".
 */
public class UserBean {
    public int uid;
    public String name;
    public String avatar;
    public int gender;
}
