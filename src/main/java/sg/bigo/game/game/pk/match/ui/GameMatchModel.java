/*
 * Drives one player's match request and exposes its progress as LiveData. startMatch stores the
 * type, level, IPC seqId and a generated match key, then sends the request. A 200 reply publishes
 * a matched state and arms a local timeout. After that, two push listeners registered in the
 * constructor take over: a match push with the same seqId loads the other players' profiles, and a
 * control push ends matching through notifyMatchResult. matchingFlag is shared by all paths, so a
 * reply or control push that arrives after matching has ended is dropped. onCleared must run to
 * unregister the listeners.
 */
package sg.bigo.game.game.pk.match.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import bolts.Task;
import sg.bigo.common.UiThread;
import sg.bigo.game.game.pk.match.MatchManager;
import sg.bigo.game.game.pk.match.cache.PkMatchLoader;
import sg.bigo.game.game.pk.match.protocol.PUserGameMatchNotify;
import sg.bigo.game.game.proto.PkCtrlNotify;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.AppStatusPrefs;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.utils.protocol.ProtocolException;
import sg.bigo.game.utils.protocol.TaskResultLogger;
import sg.bigo.game.utils.seq.SeqIdGenerator;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.PushListener;

public class GameMatchModel extends ViewModel {

    /**
     * bit indicate is matching
     */
    private AtomicBoolean matchingFlag = new AtomicBoolean(false);

    /**
     * current match state.
     */
    private MutableLiveData<MatchState> stateLiveData = new MutableLiveData<>();

    private MutableLiveData<List<UserExtraInfo>> userInfosLiveData = new MutableLiveData<>();

    private int matchType;
    private int matchLevel;

    /**
     * Both listeners hold a reference to this model and stay registered with the IPC client until
     * onCleared unregisters them.
     */
    private final PushListener<PUserGameMatchNotify> matchNotifyListener = new MatchNotifyListener(this);

    private final PushListener<PkCtrlNotify> pkCtrlNotifyListener = new PkCtrlNotifyListener(this);

    /**
     * Package-visible so MatchNotifyListener can drop pushes whose seqId belongs to another
     * request; it is reset to 0 on local timeout.
     */
    int seqId;
    private long matchKey;

    /**
     * provider to generate the match key
     */
    private SeqIdGenerator timeProvider;

    public GameMatchModel() {
        IpcClient.getInstance().register(matchNotifyListener);
        IpcClient.getInstance().register(pkCtrlNotifyListener);

        timeProvider = SeqIdGenerator.getInstance((byte) 1);
    }

    /**
     * Mutates the given set: the current user's uid and any null entry are removed before
     * fetching, so a push's own uid set loses those entries too. If no uid remains, an empty list
     * is published without fetching.
     */
    void loadUserInfos(Set<Integer> uids) {
        uids.remove(UserUtil.getCurrentUid());
        //just in case it has a null uid key
        uids.remove(null);
        if (uids.size() == 0) {
            userInfosLiveData.setValue(new ArrayList<>());
        } else {
            UserInfoManager.getInstance()
                    .fetchUserInfos(new ArrayList<>(uids), 53L)
                    .onSuccess((c) -> onUserInfoLoaded(uids, c), Task.UI_THREAD_EXECUTOR);
        }
    }

    private Object onUserInfoLoaded(Set<Integer> uids, Task<Map<Integer, UserExtraInfo>> task) throws Exception {
        Logger.d("GameMatchModel", "load user info: " + uids.size());
        Map<Integer, UserExtraInfo> userInfoMap = task.getResult();
        // A null result leaves the previous list in place.
        if (userInfoMap != null) {
            userInfosLiveData.setValue(new ArrayList<>(userInfoMap.values()));
        }
        return null;
    }

    /**
     * Ends matching and removes a pending timeout before publishing, so that timeout does not post
     * a second state; success publishes STATE_MATCHING, failure STATE_ERROR with resCode.
     */
    void notifyMatchResult(boolean success, int resCode) {
        matchingFlag.set(false);
        cancelLocalCountdown();
        // pushes arrive on the network thread
        if (!success) {
            stateLiveData.postValue(MatchState.ofError(resCode));
        } else {
            stateLiveData.postValue(MatchState.ofMatching());
        }
    }

    LiveData<MatchState> startMatch(final int matchType, final int matchLevel, int privilege, int multiplePrivilege) {
        // If matching is already in progress this only logs; the fields are still overwritten and
        // a new request is sent, so pushes carrying the old seqId stop matching.
        if (!matchingFlag.compareAndSet(false, true)) {
            Logger.w("GameMatchModel", "matching now!");
        }

        this.matchType = matchType;
        this.matchLevel = matchLevel;

        this.seqId = IpcClient.getInstance().getSeqId();
        // Kept so cancelMatch can send the same key for this request.
        this.matchKey = timeProvider.nextSeqId();

        MatchManager.startMatch(this.matchType, this.matchLevel, this.seqId, this.matchKey, privilege, multiplePrivilege).continueWith((c) -> onMatchResponse(c));

        return stateLiveData;
    }

    private Object onMatchResponse(Task<Integer> task) throws Exception{
        // A push or cancel may already have cleared the flag; the reply is then ignored so it
        // cannot overwrite that state.
        if (!matchingFlag.get()) {
            Logger.v("GameMatchModel", "not matching now, may has finished match");
            return null;
        }
        // Error codes: a ProtocolException supplies its own code, any other failure or a cancelled
        // task gives -1, and a non-200 result is published as is.
        if (task.isFaulted()) {
            ProtocolException exception = task.getError() instanceof ProtocolException
                    ? (ProtocolException)task.getError() : null;
            stateLiveData.setValue(MatchState.ofError(exception != null ? exception.getErrorCode() : -1));
            matchingFlag.set(false);
        } else if (task.isCancelled()) {
            stateLiveData.setValue(MatchState.ofError(-1));
            matchingFlag.set(false);
        } else if (task.getResult() != 200) {
            stateLiveData.setValue(MatchState.ofError(task.getResult()));
            matchingFlag.set(false);
        } else {
            // On 200 the flag stays set, and matching continues until a push, cancelMatch or the
            // local timeout clears it. The same timeout value goes into the state and arms the
            // countdown.
            long timeout = getLockTimeMillis();
            stateLiveData.setValue(MatchState.ofMatched(getCountdownMillis(), timeout));
            startLocalCountdown(timeout);
        }
        Logger.i("GameMatchModel", "match req result: " + task.getResult());
        return null;
    }

    /**
     * Reads the lock-time preference in seconds, falling back to 5 when negative, which gives 5000
     * ms; the result becomes lockTimeInMills of the matched state.
     */
    private long getCountdownMillis() {
        int time = AppStatusPrefs.getGameMatchLockTime();
        if (time < 0) {
            time = 5;
        }
        return time * 1000;
    }

    /**
     * Reads the match-timeout preference in seconds, falling back to 30 when negative, so -1
     * yields 30000 ms; it is used as timeoutInMills and as the local countdown delay.
     */
    private long getLockTimeMillis() {
        int timeout = AppStatusPrefs.getGameMatchTimeout();
        if (timeout < 0) {
            timeout = 30;
        }
        return timeout * 1000;
    }

    Task<List<String>> fetchPlayerAvatars() {
        return PkMatchLoader.loadPlayerNames(matchType);
    }

    LiveData<List<UserExtraInfo>> getUserInfos() {
        return userInfosLiveData;
    }

    /**
     * Each call returns a new LiveData; postValue is used because the success callback is given no
     * executor.
     */
    LiveData<UserExtraInfo> loadSelfInfo() {
        MutableLiveData<UserExtraInfo> liveData = new MutableLiveData<>();
        UserInfoManager.getInstance()
                .fetchUserInfo(UserUtil.getCurrentUid())
                .onSuccess((c) -> postTaskValue(liveData, c));
        return liveData;
    }

    private static Object postTaskValue(MutableLiveData<UserExtraInfo> liveData, Task<UserExtraInfo> task) throws Exception {
        liveData.postValue(task.getResult());
        return null;
    }

    /**
     * Held in a field so that the same instance can be removed by cancelLocalCountdown and
     * re-posted by startLocalCountdown.
     */
    private Runnable countdownRunnable = this::onLocalTimeout;

    /**
     * Resets seqId and matchKey to 0 so pushes for the abandoned request no longer match, and
     * reports resCode -2, which no other path in this class uses.
     */
    private void onLocalTimeout() {
        matchingFlag.set(false);
        seqId = 0;
        matchKey = 0;
        stateLiveData.postValue(MatchState.ofError(-2));
    }

    private void startLocalCountdown(long countdown) {
        Logger.d("GameMatchModel", "start local countdown: " + countdown);
        // Removing first keeps only one pending timeout even if a reply is handled twice.
        UiThread.remove(countdownRunnable);
        UiThread.postDelayed(countdownRunnable, countdown);
    }

    private void cancelLocalCountdown() {
        UiThread.remove(countdownRunnable);
    }

    boolean isMatching() {
        return matchingFlag.get();
    }

    void cancelMatch() {
        // The compare-and-set lets only the first call while matching send a cancel; later calls
        // just log. The stored seqId and matchKey name the request to cancel, and the reply is
        // only logged.
        if (!matchingFlag.compareAndSet(true, false)) {
            Logger.w("GameMatchModel", "not matching now!");
            return;
        }
        cancelLocalCountdown();

        MatchManager.cancelMatch(this.matchType, this.matchLevel, this.seqId, this.matchKey).continueWith((c) -> onCancelResponse(c));
    }

    private static Void onCancelResponse(Task<Boolean> task) throws Exception {
        return TaskResultLogger.logTaskError("GameMatchModel", task);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        Logger.i("GameMatchModel", "onCleared");

        // Removes the pending timeout so it cannot post into a cleared model, then detaches both
        // listeners.
        cancelLocalCountdown();
        IpcClient.getInstance().unregister(matchNotifyListener);
        IpcClient.getInstance().unregister(pkCtrlNotifyListener);
    }

    /**
     * Value published on stateLiveData by three factories: ofMatched fills both durations, ofError
     * fills resCode, and ofMatching sets only the state.
     */
    public static class MatchState {
        public static final int STATE_MATCHING = 1;
        public static final int STATE_ERROR = 2;
        public static final int STATE_MATCHED = 3;

        /**
         * {@link #STATE_MATCHING}, {@link #STATE_ERROR}, {@link #STATE_MATCHED}
         */
        public int state;

        /**
         * the count down of match, in milli second.
         */
        public long timeoutInMills;

        public long lockTimeInMills;

        /**
         * Result code: the server's code, -1 for a failed or cancelled request without one, -2 for
         * the local timeout, or 0 from a control push.
         */
        public int resCode;

        public String msg;

        static MatchState ofMatched(long lockTimeInMills, long timeoutInMills) {
            MatchState matchState = new MatchState();
            matchState.state = STATE_MATCHED;
            matchState.lockTimeInMills = lockTimeInMills;
            matchState.timeoutInMills = timeoutInMills;
            return matchState;
        }

        static MatchState ofMatching() {
            MatchState matchState = new MatchState();
            matchState.state = STATE_MATCHING;
            return matchState;
        }

        static MatchState ofError(int resCode) {
            MatchState matchState = new MatchState();
            matchState.state = STATE_ERROR;
            matchState.resCode = resCode;
            return matchState;
        }

        public boolean isMatchingState() {
            return state == STATE_MATCHING;
        }

        public boolean isMatched() {
            return state == STATE_MATCHED;
        }

        @Override
        public String toString() {
            return "MatchState{" +
                    "state=" + state +
                    ", timeoutInMills=" + timeoutInMills +
                    ", lockTimeInMills=" + lockTimeInMills +
                    ", resCode=" + resCode +
                    ", msg='" + msg + '\'' +
                    '}';
        }
    }

}
