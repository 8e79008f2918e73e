/*
 * Presenter contract for the PK fight screen. Besides reading session, room, bet and finish state,
 * it drives the game through start, restart and exit. It takes user id lists and extra info, and
 * relays results with both scores. It also relays restored player status with a self uid and code,
 * plus round-end counts, and has setters for room id, name and bet.
 */
package sg.bigo.game.game.pk;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.game.game.bean.GameFightResultBean;
import sg.bigo.game.game.bean.GameUserBean;
import sg.bigo.game.game.proto.CrushPkPlayerInfo;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;

public interface GameFightPresenter extends Presenter {
    boolean isGameRunning();

    String getSessionIdForPresenter();

    long getPresenterRoomId();

    int getPresenterBetCount();

    String getPresenterRoomName();

    boolean isFinished();

    void startGame();

    void restartGame();

    void exitGame();

    void setBetCount(int bet);

    GameUserBean getUser(int presenterUid);

    void updateUserIds(ArrayList<Integer> uids);

    void showGameResult(ArrayList<GameFightResultBean> list, int myScore, int opposingScore);

    void restoreGameStatus(ArrayList<CrushPkPlayerInfo> arrayList, long selfUid, int code);

    void updateUserExtraInfo(List<UserExtraInfo> list);

    void setRoomName(String name);

    void handleRoundEnd(int roundCount);

    void setRoomId(long roomId);
}
