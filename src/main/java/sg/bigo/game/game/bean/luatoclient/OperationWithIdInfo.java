package sg.bigo.game.game.bean.luatoclient;

/**
 * One entry of a command list from the game script; the id orders the entries.
 */
public class OperationWithIdInfo extends OperationDetailInfo {
    public int id;
}
