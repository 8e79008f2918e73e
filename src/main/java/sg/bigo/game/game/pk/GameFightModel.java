/*
 * Model contract for a PK fight. It exposes fight state, session, room, bet, participant and
 * reward id lists, mic state and per-user beans. It also lets callers clear state, remove users
 * and refresh user extra info.
 */
package sg.bigo.game.game.pk;

import java.util.List;

import sg.bigo.core.mvp.mode.Model;
import sg.bigo.game.game.bean.GameUserBean;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;

public interface GameFightModel extends Model {

    boolean isFighting();

    String getSessionId();

    long getRoomId();

    int getBetCount();

    String getRoomName();

    List<Integer> getUserIds();
    List<Integer> getRewardUserIds();

    void clearState();

    void removeUser(int uid);

    GameUserBean getUser(int presenterUid);

    boolean isMicOn();

    void updateUserInfo(List<UserExtraInfo> list);
}
