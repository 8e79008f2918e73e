/*
 * View contract the fight presenter calls into. It covers game start with player ids, weak network
 * on and off (each returning a boolean), local and remote voice detection, and exit with a code.
 * It also covers status reset, mic errors, results with both scores, and reward coins.
 */
package sg.bigo.game.game.pk;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.core.mvp.view.MvpView;
import sg.bigo.game.game.bean.GameFightResultBean;
import sg.bigo.game.game.proto.CrushPkPlayerInfo;

public interface GameFightView extends MvpView {
    void handleGameStart(ArrayList<Integer> uids);

    boolean handleNetWeakOff();

    boolean handleNetWeakOn(String name);

    void handleLocalVoiceDetected();

    void handleLocalVoiceUnDetected();

    void handleRemoteVoiceDetected(List<Integer> list);

    void handleExitGame(int code);

    void handleGameStatusReset(ArrayList<CrushPkPlayerInfo> arrayList, long selfUid, int code);

    void handleShowMicError(boolean hasError);

    void handleGameResult(ArrayList<GameFightResultBean> list, int myScore, int opposingScore);

    void handleShowRewardCoins(List<Integer> list);
}
