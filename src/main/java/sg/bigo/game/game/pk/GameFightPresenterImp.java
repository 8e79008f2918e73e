/*
 * The presenter between a GameFightView and a GameFightModeImp, which it builds in its constructor
 * with the view's lifecycle. Calls from the view go to the model, each returning a default when
 * the model is null. Calls from the model go to the view and do nothing when the view is null.
 * setRoomId joins the voice room with this presenter's room and voice listeners and sends the
 * player uids. onVoiceDetected turns voice events into view calls, and onDestroy removes both
 * listeners.
 */
package sg.bigo.game.game.pk;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.common.CollectionUtils;
import sg.bigo.core.mvp.presenter.BasePresenterImpl;
import sg.bigo.game.game.bean.GameFightResultBean;
import sg.bigo.game.game.bean.GameUserBean;
import sg.bigo.game.game.proto.CrushPkPlayerInfo;
import sg.bigo.game.room.Role;
import sg.bigo.game.room.RoomManager;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.live.room.RoomLink;
import sg.bigo.live.room.VoiceListener;

public class GameFightPresenterImp
    extends BasePresenterImpl<GameFightView, GameFightModel>
    implements GameFightPresenter {
    /**
     * Created with this presenter and registered with RoomManager in setRoomId; onDestroy removes
     * it.
     */
    private RoomLink roomListener = new MicErrorListener(this);
    private VoiceListener roomVoiceListener;
    private GameFightModel fightMode;

    public GameFightPresenterImp(GameFightView gameView) {
        super(gameView);
        // The method reference is stored once, so the listener passed to RoomManager is the same
        // object each time.
        roomVoiceListener = this::onVoiceDetected;
        fightMode = new GameFightModeImp<>(gameView.getLifecycle(), this);
    }

    @Override public boolean isGameRunning() {
        if (fightMode == null) {
            return false;
        }
        return fightMode.isFighting();
    }

    @Override public String getSessionIdForPresenter() {
        if (fightMode == null) {
            return null;
        }
        return fightMode.getSessionId();
    }

    @Override public long getPresenterRoomId() {
        if (fightMode == null) {
            return 0;
        }
        return fightMode.getRoomId();
    }

    @Override public int getPresenterBetCount() {
        if (fightMode == null) {
            return 0;
        }
        return fightMode.getBetCount();
    }

    @Override public void handleRoundEnd(int opType) {
        if (fightMode == null) {
            return;
        }
        // opType is passed through as the reason, and the model uses it to pull the game status
        // from the server.
        fightMode.removeUser(opType);
    }

    @Override public void restoreGameStatus(ArrayList<CrushPkPlayerInfo> pkPlayerInfos,
                                            long gameId, int lastTime) {
        if (view == null) {
            return;
        }
        view.handleGameStatusReset(pkPlayerInfos, gameId, lastTime);
    }

    @Override public String getPresenterRoomName() {
        if (fightMode == null) {
            return null;
        }
        return fightMode.getRoomName();
    }

    @Override public GameUserBean getUser(int uid) {
        if (fightMode == null) {
            return null;
        }
        return fightMode.getUser(uid);
    }

    @Override public boolean isFinished() {
        if (fightMode == null) {
            return false;
        }
        // Returns the model's isMicOn result, which is true only for exactly two players of the
        // same sex.
        return fightMode.isMicOn();
    }

    @Override public void setRoomId(long roomId) {
        if (fightMode == null) {
            return;
        }
        // The model calls this after a start push or a successful status pull, once its reward
        // list has been filled.
        List<Integer> newRewardUserIds = ((GameFightModel) fightMode).getRewardUserIds();
        RoomManager.getInstance().addRoomListener(roomListener);
        RoomManager.getInstance()
            .joinRoom(sg.bigo.game.proto.config.ProtoConfig.Companion.getUid(), roomId, Role.Player, 5000L);
        RoomManager.getInstance().setVoiceListener(roomVoiceListener);
        if (CollectionUtils.isEmpty(newRewardUserIds)) {
            return;
        }
        int[] rewardUserIdsArray = new int[newRewardUserIds.size()];
        int index = 0;
        // Unboxes each entry into the array in list order; a null entry would throw here.
        for (Integer rewardUserId : newRewardUserIds) {
            rewardUserIdsArray[index++] = rewardUserId;
        }
        RoomManager.getInstance().setPlayerUids(rewardUserIdsArray);
    }

    @Override public void startGame() {
        if (fightMode == null) {
            return;
        }
        // This delegates to clearState, which sends the exit request when ids are set and then
        // reports DEFAULT_LEVEL back through setBetCount.
        fightMode.clearState();
    }

    @Override public void setBetCount(int playerCount) {
        if (view == null) {
            return;
        }
        // The model passes DEFAULT_LEVEL here, and the view receives it through handleExitGame.
        view.handleExitGame(playerCount);
    }

    @Override public void updateUserIds(ArrayList<Integer> rewardCoins) {
        if (view == null) {
            return;
        }
        view.handleGameStart(rewardCoins);
    }

    @Override public void showGameResult(ArrayList<GameFightResultBean> gameFightResultBeans, int opType, int rank) {
        if (view == null) {
            return;
        }
        view.handleGameResult(gameFightResultBeans, opType, rank);
    }

    @Override public void restartGame() {
        if (fightMode == null) {
            return;
        }
        List<Integer> userIds = fightMode.getUserIds();
        // Nothing is shown when the model's list is null or empty.
        if (view == null || CollectionUtils.isEmpty(userIds)) {
            return;
        }
        view.handleShowRewardCoins(userIds);
    }

    @Override public void setRoomName(String reason) {
        if (view == null) {
            return;
        }
        view.handleNetWeakOn(reason);
    }

    @Override public void exitGame() {
        if (view == null) {
            return;
        }
        view.handleNetWeakOff();
    }

    @Override public void updateUserExtraInfo(List<UserExtraInfo> userExtraInfos) {
        if (fightMode == null) {
            return;
        }
        fightMode.updateUserInfo(userExtraInfos);
    }

    private void onVoiceDetected(boolean isLocal, List remotes) {
        if (view == null) {
            return;
        }
        // For the local side, a non-empty list means voice was detected and a null or empty list
        // means it was not.
        if (isLocal) {
            if (!CollectionUtils.isEmpty(remotes) && remotes.size() >= 1) {
                view.handleLocalVoiceDetected();
            } else {
                view.handleLocalVoiceUnDetected();
            }
        }
        if (!isLocal) {
            List<Integer> remoteUids = new ArrayList<>();
            // A null or empty remote list still calls the view, with an empty list.
            if (CollectionUtils.isEmpty(remotes)) {
                view.handleRemoteVoiceDetected(remoteUids);
            } else {
                // Keeps only uids found in the model's player list; for example, remotes 5 and 9
                // with only 5 known give the list containing 5.
                for (Integer remote : (List<Integer>) remotes) {
                    GameUserBean user = getUser(remote);
                    if (user == null) {
                        continue;
                    }
                    remoteUids.add(user.uid);
                }
                view.handleRemoteVoiceDetected(remoteUids);
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        RoomManager.getInstance().removeRoomListener(roomListener);
        // The voice listener is cleared with null rather than removed, and the room itself is left
        // in the model's onDestroy.
        RoomManager.getInstance().setVoiceListener((VoiceListener) null);
    }
}
