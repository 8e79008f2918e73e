/*
 * Keeps the player's vitality (lives), two coin balances, the free-play window and the daily
 * reward in one singleton, and pushes every change to registered WalletCallback listeners.
 * register() hooks the manager to link connection state, offline pass uploads, IPC pushes and user
 * state. Link reconnects, user state changes and finished uploads then call requestVitality,
 * syncVitality and fetchCoinAndDailyReward. Server pushes and balance queries end in the notify
 * methods, which persist the value through UserUtil and then call each listener. Free-time state
 * is one FreeTimeInfo object, loaded lazily from per-uid JSON prefs. Asynchronous balance results
 * are handled on the UI thread executor.
 */
package sg.bigo.game.wallet;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import bolts.Task;

import java.util.ArrayList;
import java.util.Map;

import sg.bigo.common.AppContext;
import sg.bigo.entframework.user.UserStateInfo;
import sg.bigo.entframework.user.UserStateListener;
import sg.bigo.game.offline.callback.UploadCallback;
import sg.bigo.game.offlinepass.OfflineGamePassManager;
import sg.bigo.game.prefs.AppPrefs;
import sg.bigo.game.prefs.UserPrefs;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.usersystem.core.UserSystem;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.utils.ProtoTaskUtils;
import sg.bigo.game.utils.TimeUtils;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.game.utils.protocol.TaskResultLogger;
import sg.bigo.game.wallet.bean.CoinBalance;
import sg.bigo.game.wallet.bean.DailyReward;
import sg.bigo.game.wallet.bean.FreeTimeInfo;
import sg.bigo.game.wallet.callback.WalletCallback;
import sg.bigo.game.wallet.protocol.asset.UserAssetHelper;
import sg.bigo.game.wallet.protocol.push.VitalityPush;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.PushListener;
import sg.bigo.svcapi.linkd.LinkdConnListener;

@SuppressWarnings("all")
public class UserAssetsManager implements UserStateListener, UploadCallback, LinkdConnListener {
    static String TAG = "UserAssetsManager";
    /**
     * readMaxVitality falls back to this when the stored maximum is negative.
     */
    private static final int MAX_VITALITY_DEFAULT = 10;
    /**
     * These asset type codes serve as the kind argument of getUserMoney, as push.assetType values
     * and as keys of the daily reward map.
     */
    private static final int GAME_COIN = 5;
    private static final int COIN = 2;
    private static final int VITALITY = 4;
    private static final long TO_MS = 1000L;
    /**
     * 60 * 1000 = 60000 ms. A reconnect within a minute of the previous one does not trigger a
     * refresh.
     */
    private static final long LINKD_RECONNECT_DEADLINE = 60 * TO_MS;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes that creation happen once.
     */
    static private class InstanceHolder {
        private static UserAssetsManager INSTANCE = new UserAssetsManager();
    }

    /**
     * Starts at 0, so the first stat-2 event refreshes unless the device booted less than a minute
     * earlier.
     */
    private long lastConnectTime;

    public static UserAssetsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Gates fetchCoinAndDailyReward. It stays false until setCoinFetchEnabled(true).
     */
    private boolean coinFetchEnabled = false;

    /**
     * Seeded from the persisted value at construction and kept in step with UserUtil by
     * notifyVitalityChange.
     */
    int vitality = UserUtil.getVitality();

    private ArrayList<WalletCallback> walletListeners = new ArrayList<>();

    private int maxVitality = readMaxVitality();

    /**
     * status -1 marks "not yet loaded". initFreeTimeInfo replaces it with the stored record or
     * with 0.
     */
    private FreeTimeInfo freeTimeInfo = new FreeTimeInfo();

    Handler handler = new WalletHandler(this, Looper.getMainLooper());

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new LifecycleCallbacks(this);

    private UserAssetsManager() {
    }

    /**
     * Must run once before any refresh callbacks can arrive. The offline pass manager is
     * initialised before this manager listens to it. The IPC push listener is added only once the
     * protocol layer is ready.
     */
    public void register() {
        LinkdStateMonitor.addConnListener(this);
        OfflineGamePassManager.getInstance().init();
        OfflineGamePassManager.getInstance().addListener(this);
        ProtoTaskUtils.runOnProtoReady(this::registerIpcListener);
        AppContext.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        UserSystem.getInstance().addListener(this);
    }

    /**
     * The contains check stops a listener that is added twice from being called twice per change.
     */
    public void addListener(WalletCallback listener) {
        if (!walletListeners.contains(listener)) {
            walletListeners.add(listener);
        }
    }

    public void removeListener(WalletCallback listener) {
        walletListeners.remove(listener);
    }

    /**
     * Volatile because it is read and written from callbacks that may run on different threads.
     */
    private volatile int offlineState = -1; // -1: not loaded, 0: online,  1: offline & active

    private void initOfflineState() {
        // Loads only once. Afterwards only setOfflineActive changes the value.
        if (offlineState != -1) return;

        offlineState = GameSettings.hasGainedStrength() ? 1 : 0;
    }

    private void setOfflineActive() {
        offlineState = 1;
        // Persisting the marker lets initOfflineState restore state 1 after a restart.
        GameSettings.markGainedStrength();
    }

    public boolean isOfflineActive() {
        initOfflineState();

        return offlineState > 0;
    }

    public void requestVitality() {
        // While an offline pass upload is running, the request is skipped. onUploadFinished calls
        // requestVitality again once the upload is done.
        if (isOfflineActive() && OfflineGamePassManager.getInstance().uploadOfflinePass()) {
            Logger.i(TAG, "(requestVitality): is uploading offline game data");
            return;
        }

        ProtoTaskUtils.runOnProtoReady(this::requestVitalityInfo);
    }

    @Override public void onUploadFinished() {
        Logger.i(TAG, "(offlineGameDataUploadSuccess)");
        // The coin and daily reward fetch was skipped during the upload as well, so both are
        // retried here.
        requestVitality();
        fetchCoinAndDailyReward();
    }

    @Override public void onLinkdConnCookieChanged(int i, byte[] bytes) { }

    @Override public void onLinkdConnStat(int stat) {
        Logger.i(TAG, "onLinkdConnStat: " + stat);

        // Only stat 2 is handled. lastConnectTime is updated on every such event, so repeated
        // reconnects keep postponing the refresh. With events at 0 ms, 30000 ms and 85000 ms, the
        // gaps are 30000 ms and 55000 ms, neither above 60000, so no refresh follows.
        if (stat == 2) {
            long now = SystemClock.elapsedRealtime();

            if (now - lastConnectTime > LINKD_RECONNECT_DEADLINE) {
                requestVitality();
                syncVitality(COIN);
                fetchCoinAndDailyReward();
            }

            lastConnectTime = now;
        }
    }

    @Override public void onUserStateChanged(int curUserState, int prevUserState, UserStateInfo info) {
        Logger.i(TAG, "onUserStateChanged curUserState is " + curUserState);
        // Entering either the guest or the logged-in state refreshes vitality, the coin balance
        // and the daily reward.
        if (curUserState == UserSystem.STATE_GUEST || curUserState == UserSystem.STATE_LOGGED_IN) {
            requestVitality();
            syncVitality(COIN);
            fetchCoinAndDailyReward();
        }
    }

    private void notifyCurrentCoin(long gold) {
        // The value is persisted before the listeners run, so a listener that reads UserUtil sees
        // the new amount.
        UserUtil.setLocalId(gold);
        for (WalletCallback listener : walletListeners) {
            listener.onGoldChanged(gold);
        }
    }

    private void notifyCoin(long diamond) {
        UserUtil.setUserId(diamond);
        for (WalletCallback listener : walletListeners) {
            listener.onDiamondChanged(diamond);
        }
    }

    private void notifyDailyReward(DailyReward reward) {
        for (WalletCallback listener : walletListeners) {
            listener.onDailyRewardClaimed(reward);
        }
    }

    private void notifyVitalityChange(int newVitality) {
        Logger.i(TAG, "(notifyVitalityChange): " + newVitality);

        // Negative values still reach listeners but leave the stored vitality unchanged; 0, after
        // spending the last point, is stored.
        if (newVitality >= 0) {
            this.vitality = newVitality;
            UserUtil.setVitality(newVitality);
        }

        for (WalletCallback listener : walletListeners) {
            listener.onCoinsChanged(newVitality);
        }
    }

    public static void setMaxVitality(int maxVitality) {
        // Static setter on the singleton. It changes the threshold that hasEnoughVitality and the
        // VITALITY push handling compare against.
        getInstance().maxVitality = maxVitality;
    }

    public Boolean hasEnoughVitality() {
        // Compares at or above the maximum. With vitality 10 and maximum 10 the result is true;
        // with 9 it is false.
        return vitality >= maxVitality;
    }

    public int readMaxVitality() {
        int vitality = UserPrefs.getInstance().getMaxStrength();
        // A stored 0 is kept as is. Only negative values fall back to 10.
        return vitality < 0 ? MAX_VITALITY_DEFAULT : vitality;
    }

    public void updateFreeTimeInfo(int status, int freeTime) {
        Logger.i(TAG, "(updateFreeTimeInfo): " + status + " , " + freeTime + " , " + freeTimeInfo);
        initFreeTimeInfo();

        // Status 1 starts a window of freeTime seconds from now. Any other status clears the
        // memory copy and saves the serialised null under the current uid.
        if (status == 1) {
            freeTimeInfo.status = status;
            freeTimeInfo.freeTime = freeTime;
            freeTimeInfo.startFreeTime = System.currentTimeMillis();
            saveFreeTimeInfo(freeTimeInfo);
        } else {
            freeTimeInfo.status = 0;
            freeTimeInfo.freeTime = 0;
            freeTimeInfo.startFreeTime = 0;
            saveFreeTimeInfo(null);
        }
    }

    public FreeTimeInfo getFreeTimeInfo() {
        initFreeTimeInfo();
        return freeTimeInfo;
    }

    /** Asks the server again for lives, diamonds and game coins. */
    public void refresh() {
        requestVitality();
        // handleSyncResult sends COIN results to notifyCurrentCoin and GAME_COIN results to
        // notifyCoin.
        syncVitality(COIN);
        syncVitality(GAME_COIN);
    }

    // returns 1 when vitality was consumed, 0 while free time is running, -1 when vitality is exhausted
    public int startGameForVitality(final int mode) {
        initFreeTimeInfo();

        long now = System.currentTimeMillis();
        Logger.d(TAG, "(startGameForVitality): " + now);

        // The first adventure play (mode 1) opens a 3600-second window starting now and still
        // spends one vitality. If vitality is 0, listeners receive -1 while the stored value stays
        // 0.
        if (mode == 1 && !GameSettings.isFirstPlayAdventure()) {
            Logger.i(TAG, "(startGameForVitality): set infinite free time,currentTime " + vitality + " , " + now);
            freeTimeInfo.status = 1;
            freeTimeInfo.startFreeTime = now;
            // This copy of the start time is in seconds, whereas startFreeTime is in milliseconds.
            freeTimeInfo.localStartFreeTime = (int) (now / 1000);
            freeTimeInfo.freeTime = 60 * 60;
            GameSettings.markFirstPlayAdventure();
            saveFreeTimeInfo(freeTimeInfo);
            notifyVitalityChange(vitality - 1);
            return 1;
        }

        // While the window is open, no vitality is spent. For a start of 1,000,000 ms and freeTime
        // 3600, the window ends at 4,600,000 ms, so a call at 2,000,000 ms returns 0.
        if (freeTimeInfo.status == 1 && freeTimeInfo.startFreeTime + (freeTimeInfo.freeTime * 1000) > now) {
            return 0;
        }

        if (vitality > 0) {
            Logger.i(TAG, "(startGameForVitality): vitality - 1");
            notifyVitalityChange(vitality - 1);
            return 1;
        }

        return -1;
    }

    private void initFreeTimeInfo() {
        // Once loaded, this call only checks for expiry and, if the window has expired, saves the
        // cleared state.
        if (freeTimeInfo.status != -1) {
            Logger.d(TAG, "(initFreeTimeInfo):have init: " + freeTimeInfo);
            if (freeTimeInfo.updateFreeTimeIfExpired()) {
                saveFreeTimeInfo(null);
            }
            return;
        }

        int uid = UserUtil.getCurrentUid();
        String timeInfoStr = AppPrefs.getInstance().getFreeTimeInfo(uid);
        // check to see if there's a default free time, if so: transfer it to uid
        if (uid != 0 && TextUtils.isEmpty(timeInfoStr)) {
            timeInfoStr = AppPrefs.getInstance().getFreeTimeInfo(0);
            if (!TextUtils.isEmpty(timeInfoStr)) {
                Logger.i(TAG, "(initFreeTimeInfo): transfer timeInfoStr to uid: " + uid);
                AppPrefs.getInstance().setFreeTimeInfo(uid, timeInfoStr);
                AppPrefs.getInstance().setFreeTimeInfo(0, "");
            }
        }

        FreeTimeInfo sFrreTimeInfo = !TextUtils.isEmpty(timeInfoStr) ? GsonUtils.fromJson(timeInfoStr, FreeTimeInfo.class) : null;
        Logger.i(TAG, "(initFreeTimeInfo)freeTimeInfo: " + uid + " , " + sFrreTimeInfo);
        // Having nothing stored still counts as loaded (status 0), so the next call takes the fast
        // path.
        if (sFrreTimeInfo == null) {
            freeTimeInfo.status = 0;
        } else {
            // An expired stored window is zeroed in the parsed copy before it is copied in, so the
            // memory copy ends with status 0, matching the saved null.
            if (sFrreTimeInfo.updateFreeTimeIfExpired()) {
                saveFreeTimeInfo(null);
            }
            freeTimeInfo.setFreeTimeInfo(sFrreTimeInfo);
        }
    }

    /**
     * Always writes under the current uid. Passing null stores the serialised null, which is how
     * cleared state is saved.
     */
    private void saveFreeTimeInfo(FreeTimeInfo freeTimeInfo) {
        String jsonStr = GsonUtils.toJson(freeTimeInfo);
        Logger.i(TAG, "(saveFreeTimeInfo)jsonStr: " + UserUtil.getCurrentUid() + " , " + jsonStr);
        AppPrefs.getInstance().setFreeTimeInfo(UserUtil.getCurrentUid(), jsonStr);
    }

    private void requestVitalityInfo() {
        // A uid of 0 leaves vitality untouched. Any other uid marks the offline state active and
        // pushes 10 to storage and listeners.
        if (UserUtil.getCurrentUid() == 0) {
            Logger.i(TAG, "(requestVitalityInfo):not register return");
            return;
        }

        if (!isOfflineActive()) {
            setOfflineActive();
        }

        notifyVitalityChange(10);
    }

    PushListener<VitalityPush> vitalityListener = new VitalityListener(this);

    /**
     * Called through runOnProtoReady from register, so the push listener is added only after the
     * protocol layer is ready.
     */
    private void registerIpcListener() {
        IpcClient.getInstance().addPushListener(vitalityListener);
    }

    void handleVitalityPush(VitalityPush push) {
        // Other asset types are ignored.
        switch (push.assetType) {
            case GAME_COIN:
                notifyCoin(push.amount);
                break;

            case COIN:
                notifyCurrentCoin(push.amount);
                break;

            case VITALITY:
                // The long amount is narrowed to int before it is stored.
                notifyVitalityChange((int) push.amount);

                if (!hasEnoughVitality()) {
                    requestVitality();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Static, and it does not notify listeners. The LiveData is filled later on the UI thread with
     * the GAME_COIN balance. Because onSuccess skips failed tasks, the LiveData stays unset on
     * failure.
     */
    public static LiveData<Long> fetchVitalityLiveData(int uid) {
        MutableLiveData<Long> liveData = new MutableLiveData<>();

        UserAssetHelper.getUserMoney(uid, GAME_COIN)
                       .onSuccess(task -> handleLiveDataResult(uid, liveData, task), Task.UI_THREAD_EXECUTOR);

        return liveData;
    }

    private static Void handleLiveDataResult(int uid, MutableLiveData<Long> liveData, Task<CoinBalance> task) throws Exception {
        CoinBalance balance = task.getResult();
        if (balance != null) {
            // The persisted balance is updated only when the queried uid is the current user. The
            // LiveData gets the value either way.
            if (UserUtil.isCurrentUser(uid)) {
                UserUtil.setUserId(balance.amount);
            }
            liveData.setValue(balance.amount);
        }
        return TaskResultLogger.logTaskError("tag_asset", task);
    }

    private void syncVitality(int kind) {
        // continueWith runs on success and on failure. A task without a result gives a null
        // balance, and only the error is logged.
        UserAssetHelper.getUserMoney(UserUtil.getCurrentUid(), kind)
                       .continueWith(task -> handleSyncResult(kind, task), Task.UI_THREAD_EXECUTOR);
    }

    private Void handleSyncResult(int kind, Task<CoinBalance> task) throws Exception {
        CoinBalance balance = task.getResult();
        if (balance != null) {
            // Kinds other than COIN and GAME_COIN are logged and otherwise ignored.
            if (kind == COIN) {
                notifyCurrentCoin(balance.amount);
            } else if (kind == GAME_COIN) {
                notifyCoin(balance.amount);
            }
        }
        return TaskResultLogger.logTaskError("tag_asset", task);
    }

    private void fetchCoinAndDailyReward() {
        // The upload check comes before the enabled check. onUploadFinished calls this method
        // again later.
        if (OfflineGamePassManager.getInstance().uploadOfflinePass()) {
            Logger.i(TAG, "(getGameCoinAndDailyCoin): is uploading offline game data");
            return;
        }

        if (!coinFetchEnabled) {
            return;
        }

        // Three steps form one chain: the GAME_COIN balance is fetched first, then the daily coin
        // if it is due, then the reward is reported. The last step gets no executor argument.
        UserAssetHelper.getUserMoney(UserUtil.getCurrentUid(), GAME_COIN)
                       .continueWithTask(task -> handleCoinResponse(task), Task.UI_THREAD_EXECUTOR)
                       .continueWith(task -> handleDailyRewardResponse(task));
    }

    private Task handleCoinResponse(Task<CoinBalance> task) throws Exception {
        CoinBalance balance = task.getResult();
        if (balance != null) {
            notifyCoin(balance.amount);
        }

        // When no reward is due, the next task completes with null, so handleDailyRewardResponse
        // reports nothing.
        if (isDailyRewardDue()) {
            return UserAssetHelper.getDailyCoin();
        }

        return Task.forResult(null);
    }

    private Void handleDailyRewardResponse(Task task) throws Exception {
        // first holds the next reward time, which is saved to prefs. second maps asset type codes
        // to granted amounts, and a missing key counts as 0. The "current" values are read from
        // UserUtil after notifyCoin has already stored the new balance.
        Pair<Long, Map<Integer, Integer>> result = (Pair<Long, Map<Integer, Integer>>) task.getResult();
        long currentGameCoin = UserUtil.getUserId();
        long currentVitality = UserUtil.getVitality();
        if (result != null) {
            UserPrefs.getInstance().setDailyCoinTime(result.first);
            int gameCoin = result.second != null && result.second.containsKey(GAME_COIN) ? result.second.get(GAME_COIN) : 0;
            int vitality = result.second != null && result.second.containsKey(VITALITY) ? result.second.get(VITALITY) : 0;
            DailyReward reward = new DailyReward();
            reward.currentGameCoin = currentGameCoin;
            reward.gameCoin = gameCoin;
            reward.currentVitality = currentVitality;
            reward.vitality = vitality;
            notifyDailyReward(reward);
        }
        return TaskResultLogger.logTaskError("tag_asset", task);
    }

    private boolean isDailyRewardDue() {
        long dailyRewardTime = UserPrefs.getInstance().getDailyCoinTime();
        // The current time is shifted by the UTC offset before the comparison. With an offset of
        // 28800 s, 28,800,000 ms are added, and the reward is due once the stored time is at or
        // below that shifted value.
        long localTime = System.currentTimeMillis() + TimeUtils.getUtcOffsetSeconds() * 1000;
        return dailyRewardTime <= localTime;
    }

    public void setCoinFetchEnabled(boolean enabled) {
        // Enabling fetches at once. Disabling only makes this call and later calls return early.
        coinFetchEnabled = enabled;
        fetchCoinAndDailyReward();
    }
}
