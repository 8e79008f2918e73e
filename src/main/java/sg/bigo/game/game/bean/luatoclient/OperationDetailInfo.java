package sg.bigo.game.game.bean.luatoclient;

/**
 * One message from the game script: {"operation":n,"detail":{"content":"..."}}. The content is a
 * JSON string whose shape depends on the operation.
 */
public class OperationDetailInfo {
    public int operation;
    public Detail detail;

    public static class Detail {
        public String content;
    }
}
