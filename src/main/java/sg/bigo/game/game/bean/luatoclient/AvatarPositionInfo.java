package sg.bigo.game.game.bean.luatoclient;

import sg.bigo.game.game.proto.GameOperation;

/**
 * The avatar a player tapped in the game script.
 */
public class AvatarPositionInfo {
    public ToAppOpAvatarInfo avatarInfo;

    /**
     * Copies the tapped avatar into the operation's extras as "uid", "currentX" and "currentY".
     */
    public static void fillProto(GameOperation operation, AvatarPositionInfo info) {
        if (info == null || info.avatarInfo == null) {
            return;
        }
        operation.extras.put("uid", String.valueOf(info.avatarInfo.uid));
        operation.extras.put("currentX", String.valueOf(info.avatarInfo.currentX));
        operation.extras.put("currentY", String.valueOf(info.avatarInfo.currentY));
    }
}
