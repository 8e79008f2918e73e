/*
 * The model for a PK fight. The constructor registers an app lifecycle callback, the PkCtrlNotify
 * push listener, the weak-network bus events and the network error monitor, and onDestroy undoes
 * all of these. A start push stores the game id, level, map data and player lists, sets the room
 * id, lets the presenter join the room and starts the timer. An end push builds rank results for
 * the presenter; either push is acknowledged afterwards. updateUserInfo fills the player list and
 * rebuilds mapData. removeUser and clearState send status and exit requests, and status moves from
 * GAME_STOP through GAME_START to GAME_END.
 */
package sg.bigo.game.game.pk;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bolts.Task;
import sg.bigo.common.AppContext;
import sg.bigo.common.CollectionUtils;
import sg.bigo.core.mvp.mode.BaseMode;
import sg.bigo.game.game.bean.GameFightResultBean;
import sg.bigo.game.game.bean.GameUserBean;
import sg.bigo.game.game.bean.room.UserBean;
import sg.bigo.game.game.pk.match.MatchManager;
import sg.bigo.game.game.pk.match.proto.MatchInfo;
import sg.bigo.game.game.proto.CrushPkPlayerRes;
import sg.bigo.game.game.proto.GameProtoRequests;
import sg.bigo.game.game.proto.PkCtrlNotify;
import sg.bigo.game.game.proto.PkExitRes;
import sg.bigo.game.game.proto.PkInfoRes;
import sg.bigo.game.game.utils.GamePinger;
import sg.bigo.game.game.utils.GameStorage;
import sg.bigo.game.game.utils.RoomInfoRepository;
import sg.bigo.game.game.utils.VenusProxy;
import sg.bigo.game.locale.LocaleManager;
import sg.bigo.game.netError.NetErrorMonitor;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.DebugConfig;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.eventbus.listener.EventBusListener;
import sg.bigo.game.utils.protocol.TaskResultLogger;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.game.wallet.UserAssetsManager;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.PushListener;

public class GameFightModeImp<P extends GameFightPresenter> extends BaseMode<P>
    implements GameFightModel, EventBusListener {
    long gameId = 0L;
    /**
     * The handler holds this model and routes incoming PkCtrlNotify pushes to handlePkCtrlNotify.
     */
    PushListener<PkCtrlNotify> pushCallback = new CrushPkCtrlPushHandler(this);
    private long roomId;
    private int level = 0;
    /**
     * Starts empty. A start push replaces it with the map URL, and buildMapData then replaces it
     * with the built start string.
     */
    private String mapData = EMPTY_DATA;
    private ArrayList<Integer> rewardCoins = new ArrayList<>();
    private ArrayList<GameUserBean> playerList = new ArrayList<>();
    private ArrayList<Integer> ruleIds = new ArrayList<>();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new AppForegroundListener(this);
    private GamePinger gameTimer;
    private int status = GAME_STOP;

    private int gameType;

    public GameFightModeImp(Lifecycle lifecycle, P presenter) {
        super(lifecycle, presenter);
        gameTimer = new GamePinger();
        setStatus(GAME_STOP);
        AppContext.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        IpcClient.getInstance().registerPushListener(pushCallback);
        EventBus.getInstance().register(this, WEAK_NET_ON, WEAK_NET_OFF);
        NetErrorMonitor.getInstance().start();
    }

    void handlePkCtrlNotify(PkCtrlNotify pkRes) {
        // Any opType other than GAME_START is treated as the end of the game.
        if (pkRes.opType == GAME_START) {
            this.level = pkRes.level;
            this.gameId = pkRes.gameId;
            // An empty mapUrl keeps the previous mapData.
            if (!TextUtils.isEmpty(pkRes.mapUrl)) {
                this.mapData = pkRes.mapUrl;
                Logger.info(TAG, "mapData=" + this.mapData);
            }
            setRuleIds(pkRes.playerGold);
            // rewardCoins must be filled before notifyRoomId, because the presenter's setRoomId
            // reads it to set the room's player uids.
            setRewardCoins(pkRes.players);
            setRoomId(pkRes.roomId);
            notifyRoomId();
            setStatus(GAME_START);
            this.gameType = pkRes.seed;
            gameTimer.start();
        } else {
            setStatus(GAME_END);
            ArrayList<GameFightResultBean> gameFightResultBeans = buildRankResults(pkRes.gameResults);
            // Results are shown only while the presenter exists, the list is non-empty and a room
            // id was already set.
            if (!isDestroyed() && !CollectionUtils.isEmpty(gameFightResultBeans) && this.roomId != 0L) {
                presenter.showGameResult(gameFightResultBeans, pkRes.opType, findSelfRank(gameFightResultBeans));
            }
        }
        Logger.debug(TAG, "ack:seqId=" + pkRes.seqId + ";gameid=" + pkRes.gameId + ";roomId=" + pkRes.roomId);
        // The ack is sent on both branches, even when nothing was shown.
        GameProtoRequests.ackPkCtrl(pkRes.seqId, pkRes.gameId, pkRes.roomId);
    }

    private int findSelfRank(ArrayList<GameFightResultBean> gameFightResultBeans) {
        for (GameFightResultBean bean : gameFightResultBeans) {
            if (bean.uid == UserUtil.getCurrentUid()) {
                return bean.rank;
            }
        }
        // Returns 0 when the current user is missing from the results.
        return 0;
    }

    @Override public void updateUserInfo(List<UserExtraInfo> userExtraInfos) {
        // Replaces the whole player list on each call.
        if (!CollectionUtils.isEmpty(playerList)) {
            playerList.clear();
        }
        if (userExtraInfos != null) {
            ArrayList<UserBean> rankList = new ArrayList<>();
            for (UserExtraInfo extraInfo : userExtraInfos) {
                // The current user is moved to the front of the list passed into the map data,
                // while playerList keeps the input order.
                if (extraInfo.uid == UserUtil.getCurrentUid()) {
                    rankList.add(0, toRoomUser(extraInfo));
                } else {
                    rankList.add(toRoomUser(extraInfo));
                }
                playerList.add(toGameUser(extraInfo));
            }
            // The guide count and map data change only when a list was given; a null list still
            // leaves playerList empty.
            updateGuideCount();
            // gameType is the seed from the start push and becomes the status argument of
            // buildMapData.
            buildMapData(gameType, rankList);
        }
        if (!isDestroyed()) {
            // Called even for a null list, passing the players from the last start push.
            presenter.updateUserIds(rewardCoins);
        }
    }

    private UserBean toRoomUser(UserExtraInfo extraInfo) {
        UserBean userBean = new UserBean();
        userBean.uid = extraInfo.uid;
        userBean.avatar = extraInfo.avatar;
        userBean.gender = extraInfo.sex;
        userBean.name = extraInfo.name;
        return userBean;
    }

    private void updateGuideCount() {
        // The count is set to 1 until the game is marked open, then rises by one per call up to 4:
        // a stored 3 becomes 4, and 4 stays 4.
        if (!GameStorage.Companion.isFightGameOpen()) {
            GameStorage.Companion.setFightGameOpenCount(1);
        } else {
            if (GameStorage.Companion.getFightGameOpenCount() <= 3) {
                GameStorage.Companion.setFightGameOpenCount(GameStorage.Companion.getFightGameOpenCount() + 1);
            }
        }
    }

    /**
     * Uses the current mapData as input and overwrites it with the result, so a second call builds
     * on the first call's output.
     */
    private void buildMapData(int status, ArrayList<UserBean> rankList) {
        // Nothing is built before a start push has supplied a non-empty map URL.
        if (TextUtils.isEmpty(mapData)) {
            Log.i(TAG, "adapterMapData：mapData[null]");
            return;
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("level", level);
        // The guide is hidden only once the game is open and the count is above 3, which
        // updateGuideCount reaches after enough calls.
        if (GameStorage.Companion.isFightGameOpen() && GameStorage.Companion.getFightGameOpenCount() > 3) {
            extra.put("showguide", 0);
        } else {
            extra.put("showguide", 1);
        }
        extra.put("lan", LocaleManager.getLanguage());
        // The autotest flag is added only in non-debug builds with the auto-test check on.
        if (!DebugConfig.isDebug() && GameSettings.isAutoTestCheck()) {
            extra.put("autotest", true);
        }
        try {
            extra.put("gameid", String.valueOf(gameId));
            extra.put("roomid", String.valueOf(roomId));
            extra.put("uid", UserUtil.getCurrentUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mapData = VenusProxy.buildGameStartForPk("randseed", status, extra, rankList, mapData);
        Logger.debug(TAG, "mapData=" + this.mapData);
    }

    /**
     * A null info returns an empty bean. Otherwise coin, matchNum and winNum are filled in later,
     * when the callbacks started below run, so the returned bean is incomplete at first.
     */
    private GameUserBean toGameUser(UserExtraInfo info) {
        GameUserBean user = new GameUserBean();
        if (info == null) {
            return user;
        }
        user.uid = info.uid;
        user.avatarUrl = info.avatar;
        user.name = info.name;
        user.sex = (short) info.sex;
        // The observer is tied to this model as the lifecycle owner and writes each new coin value
        // into the same bean.
        UserAssetsManager.fetchVitalityLiveData(info.uid).observe(this, coinValue -> fillCoin(info, user, coinValue));

        // The match stats are applied on the UI thread, so playerList entries change there after
        // the call returns.
        MatchManager.fetchMatchList(user.uid).onSuccess(task -> fillMatchStats(user, task), Task.UI_THREAD_EXECUTOR);
        return user;
    }

    private static void fillCoin(UserExtraInfo info, GameUserBean user, Long coinValue) {
        Log.d(TAG, "getGameUserByUserExtraInfo: uid = [" + info.uid + "] , coin = [" + coinValue + "]");
        if (user != null) {
            user.coin = coinValue;
        }
    }

    /**
     * Adds the counts of the entries keyed 2 and 4, treating a missing entry as zero. For example,
     * 10 matches and 4 wins plus 5 matches and 1 win give 15 and 5. A null result only logs the
     * task error and leaves the bean untouched.
     */
    private static Void fillMatchStats(GameUserBean user, Task<Map<Integer, MatchInfo>> task) throws Exception {
        Map<Integer, MatchInfo> result = task.getResult();
        if (result == null) {
            return TaskResultLogger.logTaskError(TAG, task);
        }
        MatchInfo matchInfo2 = result.get(2);
        MatchInfo matchInfo4 = result.get(4);
        int matchNum = 0;
        int winNum = 0;
        if (matchInfo2 != null) {
            matchNum += matchInfo2.matchCount;
            winNum += matchInfo2.winCount;
        }
        if (matchInfo4 != null) {
            matchNum += matchInfo4.matchCount;
            winNum += matchInfo4.winCount;
        }
        if (user != null) {
            user.matchNum = matchNum;
            user.winNum = winNum;
        }
        return TaskResultLogger.logTaskError(TAG, task);
    }

    @Override public boolean isFighting() {
        // With the constants 0, 1 and 2, this is true only in GAME_START.
        return status > GAME_STOP && status < GAME_END;
    }

    private boolean isStatusIdle() {
        return status == GAME_STOP;
    }

    /**
     * The room id is also pushed to the timer, the room repository and the network monitor, so all
     * of them follow the latest start push.
     */
    public void setRoomId(long roomId) {
        this.roomId = roomId;
        gameTimer.setUserId(roomId);
        RoomInfoRepository.getInstance().setRoomId(roomId);
        NetErrorMonitor.getInstance().setRoomId(roomId);
    }

    @Override public String getSessionId() {
        return String.valueOf(roomId);
    }

    @Override public long getRoomId() {
        // Returns the game id, not the room id; getSessionId is the one that returns the room id.
        return gameId;
    }

    @Override public int getBetCount() {
        return level;
    }

    @Override public String getRoomName() {
        return mapData;
    }

    @Override public List<Integer> getUserIds() {
        // Returns the internal list itself, so the caller sees later start pushes replace its
        // contents.
        return ruleIds;
    }

    @Override public List<Integer> getRewardUserIds() {
        return rewardCoins;
    }

    @Override public GameUserBean getUser(int uid) {
        // Linear scan; returns null for a uid missing from the last updateUserInfo call.
        for (GameUserBean user : playerList) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    @Override public boolean isMicOn() {
        if (playerList == null) {
            return false;
        }
        // True only with exactly two players who are both non-null and of the same sex; one player
        // or three players give false.
        if (playerList.size() != 2) {
            return false;
        }
        GameUserBean user1 = playerList.get(0);
        GameUserBean user2 = playerList.get(1);
        return user1 != null && user2 != null && user1.sex == user2.sex;
    }

    @Override public void removeUser(int reason) {
        // The reason is only logged; the request does not depend on it.
        Logger.info(TAG, "reason=" + reason);
        // Nothing is requested until a start push has set both ids to positive values, or while
        // the link is disconnected.
        if (this.roomId <= 0L || this.gameId <= 0L) {
            return;
        }
        if (!LinkdStateMonitor.isConnected()) {
            return;
        }
        GameProtoRequests.getPkInfo(gameId, roomId).continueWith(this::onGameStatusResult);
    }

    private Void onGameStatusResult(Task<PkInfoRes> task) throws Exception {
        handleGameStatus(task.getResult());
        return null;
    }

    /**
     * Applies a pulled server state. If the model is still idle on success, it moves to GAME_START
     * and the presenter joins the room. Then a running game with players restores the view, an
     * ended game shows results, and any other state restores with empty values.
     */
    private void handleGameStatus(PkInfoRes gameStatusRes) {
        if (isDestroyed()) {
            Log.i(TAG, "pullGameStatusHandle[isDestroy]");
            return;
        }
        if (gameStatusRes == null) {
            Log.e(TAG, "pullGameStatusHandle[gameStatusRes is null]");
            return;
        }
        Log.d(TAG, StringFormatter.format("game status，pullGameStatusHandle[gameStatusRes=%s]", gameStatusRes.toString()));
        if (gameStatusRes.resCode == RESCODE_SUCCESS) {
            if (isStatusIdle()) {
                setStatus(GAME_START);
                notifyRoomId();
            }
            if (gameStatusRes.status == GAME_START) {
                // A running game with no player info changes nothing in the view.
                if (CollectionUtils.isEmpty(gameStatusRes.pkPlayerInfos)) {
                    return;
                }
                presenter.restoreGameStatus(gameStatusRes.pkPlayerInfos, gameStatusRes.gameId, gameStatusRes.lastTime);
            } else if (gameStatusRes.status == GAME_END) {
                setStatus(GAME_END);
                ArrayList<GameFightResultBean> gameFightResultBeans = buildRankResults(gameStatusRes.playerRes);
                // Unlike the push path, this one does not check roomId before showing results.
                if (!CollectionUtils.isEmpty(gameFightResultBeans)) {
                    presenter.showGameResult(gameFightResultBeans, gameStatusRes.status, findSelfRank(gameFightResultBeans));
                }
            } else {
                presenter.restoreGameStatus(null, 0, 0);
            }
        } else if (gameStatusRes.resCode == RESCODE_GAME_NOT_EXIST) {
            // A missing game is only logged, and the status is left as it was.
            Log.e(TAG, "游戏不存在");
        }
    }

    @Override public void clearState() {
        Log.d(TAG, StringFormatter.format("exitGame[mGameRoomId=%d]", this.roomId));
        // Without positive ids no exit request is sent, but the presenter is still given
        // DEFAULT_LEVEL, just as after a sent request.
        if (this.roomId <= 0L || this.gameId <= 0L) {
            if (!isDestroyed()) {
                presenter.setBetCount(DEFAULT_LEVEL);
            }
            return;
        }
        GameProtoRequests.exitPk(this.gameId, this.roomId).continueWith(this::onExitGameResult);
        if (!isDestroyed()) {
            presenter.setBetCount(DEFAULT_LEVEL);
        }
    }

    private Void onExitGameResult(Task<PkExitRes> task) throws Exception {
        handleExitGameRes(task.getResult());
        return null;
    }

    /**
     * Only logs the exit response; no state changes after an exit.
     */
    private void handleExitGameRes(PkExitRes gameExitRes) {
        if (isDestroyed() || presenter == null) {
            Log.i(TAG, "exitGameHandle[isDestroy]");
            return;
        }
        if (gameExitRes == null) {
            Log.i(TAG, "exitGameHandle[userExitGameRes is null]");
            return;
        }
        Log.d(TAG, StringFormatter.format("exitGameHandle=%s", gameExitRes.toString()));
    }

    private void setStatus(int status) {
        this.status = status;
    }

    /**
     * Copies the values, so later changes to the push's list do not reach this field.
     */
    private void setRewardCoins(ArrayList<Integer> player) {
        this.rewardCoins.clear();
        this.rewardCoins.addAll(player);
    }

    private void setRuleIds(ArrayList<Integer> playerGold) {
        this.ruleIds.clear();
        this.ruleIds.addAll(playerGold);
    }

    /**
     * Returns null for a null or empty input; every caller checks it with CollectionUtils.isEmpty.
     * The name, avatar and gender are taken from playerList when the uid matches and stay default
     * otherwise.
     */
    private ArrayList<GameFightResultBean> buildRankResults(ArrayList<CrushPkPlayerRes> fightResultInfos) {
        if (CollectionUtils.isEmpty(fightResultInfos)) {
            Log.i(TAG, "adapterRankInfo[illegal]");
            return null;
        }
        ArrayList<GameFightResultBean> fightResultBeans = new ArrayList<>();
        for (int i = 0; i < fightResultInfos.size(); i++) {
            GameFightResultBean gameFightResultBean = new GameFightResultBean();
            gameFightResultBean.uid = fightResultInfos.get(i).uid;
            gameFightResultBean.coin = fightResultInfos.get(i).coins;
            gameFightResultBean.rank = fightResultInfos.get(i).rank;
            gameFightResultBean.winorlose = fightResultInfos.get(i).winorlose;
            GameUserBean user = getUser(gameFightResultBean.uid);
            if (user != null) {
                gameFightResultBean.name = user.name;
                gameFightResultBean.avatar = user.avatarUrl;
                gameFightResultBean.gender = user.sex;
            }
            fightResultBeans.add(gameFightResultBean);
        }
        return fightResultBeans;
    }

    @Override public void onBusEvent(String eventName, Bundle bundle) {
        switch (eventName) {
            case WEAK_NET_ON:
                if (isDestroyed()) {
                    return;
                }
                // The bundle must be non-null for this event; an empty reason is replaced with "no
                // reason".
                String reason = bundle.getString("reason");
                presenter.setRoomName(TextUtils.isEmpty(reason) ? "no reason" : reason);
                break;
            case WEAK_NET_OFF:
                if (isDestroyed()) {
                    return;
                }
                presenter.exitGame();
                break;
            default:
                break;
        }
    }

    private void notifyRoomId() {
        if (!isDestroyed()) {
            presenter.setRoomId(roomId);
        }
    }

    /**
     * The presenter being null is what counts as destroyed; every presenter call in this class
     * checks it, except in the GAME_END branch of handleGameStatus, which runs after the same
     * check near its start.
     */
    final boolean isDestroyed() {
        return presenter == null;
    }

    @Override protected void onDestroy() {
        // Undoes each registration made in the constructor, leaves the voice room and sets
        // GAME_END, so isFighting returns false afterwards.
        super.onDestroy();
        NetErrorMonitor.getInstance().stop();
        NetErrorMonitor.getInstance().clear();
        EventBus.getInstance().unregister(this);
        IpcClient.getInstance().unregisterPushListener(pushCallback);
        sg.bigo.game.room.RoomManager.getInstance().leaveRoom();
        setStatus(GAME_END);
        gameTimer.stop();
        AppContext.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private static final String TAG = "crush_gaming";
    /**
     * Sent to the presenter from clearState as the bet count.
     */
    private static final int DEFAULT_LEVEL = 200;
    private static final String EMPTY_DATA = "";
    private static final String WEAK_NET_ON = "weak_net_on";
    private static final String WEAK_NET_OFF = "weak_net_off";
    private static final int GAME_STOP = 0;
    private static final int GAME_START = 1;
    private static final int GAME_END = 2;
    private static final int RESCODE_SUCCESS = 200;
    private static final int RESCODE_GAME_NOT_EXIST = 211;
}
