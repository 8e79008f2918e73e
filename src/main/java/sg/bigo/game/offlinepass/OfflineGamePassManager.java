/*
 * Keeps level-play records made offline in a local store and uploads them to the server when
 * possible. The store is a JSON array in GameSettings. maxScoreItems holds one record per level (a
 * passed or highest-scoring run), and normalItems holds other runs keyed by game id.
 * reportGamePassData merges a record, saves, and uploads if linkd is connected; connection and
 * user-state callbacks also start uploads. A reply with resCode 200 removes the sent records,
 * clears startFreeTime, saves, and notifies each UploadCallback. initLocalData loads the stored
 * array once and is called first on the report and upload paths.
 */
package sg.bigo.game.offlinepass;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import sg.bigo.entframework.user.UserStateInfo;
import sg.bigo.entframework.user.UserStateListener;
import sg.bigo.game.offline.callback.UploadCallback;
import sg.bigo.game.crushpass.CrushPassItem;
import sg.bigo.game.crushpass.CrushPassReportRes;
import sg.bigo.game.crushpass.OfflineDataUploader;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.usersystem.core.UserSystem;
import sg.bigo.game.utils.GameSettings;
import sg.bigo.game.utils.ProtoTaskUtils;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.game.wallet.UserAssetsManager;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.linkd.LinkdConnListener;

/**
 * 游戏闯关 离线增加关卡信息管理类
 * 将自己闯关的信息储存在本地，在下次网络连上时，传给服务端
 */

public class OfflineGamePassManager implements UserStateListener, LinkdConnListener {

    /**
     * Private so the only instance is the one the holder creates.
     */
    private OfflineGamePassManager() {

    }

    /**
     * The holder class is initialized on the first getInstance call, which creates the single
     * instance.
     */
    private static class InstanceHolder {
        private static final OfflineGamePassManager INSTANCE = new OfflineGamePassManager();
    }

    public static OfflineGamePassManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * onLinkdConnStat and onUserStateChanged only receive callbacks after these registrations.
     */
    public void init() {
        Logger.i("OfflineGamePassManager", "(initOfflineGamePassData): ");
        initLocalData();
        LinkdStateMonitor.addListener(this);
        UserSystem.getInstance().addListener(this);
    }

    /**
     * addListener skips a listener that is already present, so each one is notified once per
     * finished upload.
     */
    private List<UploadCallback> listeners = new ArrayList<>();

    public void addListener(UploadCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UploadCallback listener) {
        listeners.remove(listener);
    }

    private long maxUpdateTime;
    /**
     * Keyed by level: at most one record per level, either the first passed run or the run with
     * the highest score.
     */
    private SparseArray<CrushPassItem> maxScoreItems = new SparseArray<>();
    /**
     * Keyed by gameId; holds every other run. When a new record is merged in, this map is trimmed
     * to 30 entries.
     */
    private LongSparseArray<CrushPassItem> normalItems = new LongSparseArray<>();
    /**
     * initialized stops initLocalData from reloading and re-merging the stored array.
     */
    private volatile boolean initialized;
    /**
     * uploading blocks a second request until the response callback clears it.
     */
    private volatile boolean uploading;

    /**
     * Same as uploadOfflinePassData(false): when nothing is pending, listeners are not notified.
     */
    public boolean uploadOfflinePass() {
        return uploadOfflinePassData(false);
    }

    /**
     * 继续未完的 闯关信息上传到服务端
     *
     * @return 没有需要上传的数据时返回 false，其他情况返回 true
     */
    public boolean uploadOfflinePassData(boolean needNotify) {
        // Before offline mode is active, nothing is sent but the method still returns true.
        if (!UserAssetsManager.getInstance().isOfflineActive()) {
            Logger.i("OfflineGamePassManager", "(continueUploadGamePassData)not gained strength first time return");
            return true;
        }

        // A request is already in flight; it returns true without sending again.
        if (uploading) {
            Logger.d("OfflineGamePassManager", "(continueUploadGamePassData): isUploading");
            return true;
        }
        initLocalData();
        long localStartFreeTime = UserAssetsManager.getInstance().getFreeTimeInfo().startFreeTime;
        // This is the only path that returns false: there is no free-time start and both maps are
        // empty.
        if (localStartFreeTime == 0 && maxScoreItems.size() < 1 && normalItems.size() < 1) {
            log("(continueUploadGamePassData): no need upload");
            if (needNotify) {
                notifyListeners();
            }
            return false;
        }
        int uid = UserUtil.getCurrentUid();
        // With uid 0 nothing is sent and the method returns true.
        if (uid == 0) {
            Logger.i("OfflineGamePassManager", "(continueUploadGamePassData): uid is 0");
            return true;
        }
        // The list is a snapshot of both maps taken now. onUploadSuccess later removes entries by
        // these records' game ids and levels.
        List<CrushPassItem> offlineList = new ArrayList<>();
        for (int i = 0; i < maxScoreItems.size(); i++) {
            offlineList.add(maxScoreItems.valueAt(i));
        }
        for (int i = 0; i < normalItems.size(); i++) {
            offlineList.add(normalItems.valueAt(i));
        }
        log("(continueUploadGamePassData)localStartFreeTime: " + localStartFreeTime + " ,offlineListSize: " + offlineList.size());
        /*
         * 标记当前状态 是 在上传
         */
        uploading = true;
        ProtoTaskUtils.runOnProtoReady(() -> {
            //请求上传离线闯关数据
            OfflineDataUploader.uploadOfflineGameData(localStartFreeTime, offlineList)
                    .continueWith(task -> {
                        CrushPassReportRes res = task.getResult();
                        /*
                         * 去标记
                         */
                        uploading = false;
                        log("(continueUploadGamePassData)res: " + res);
                        /*
                         * 上传成功
                         */
                        if (res != null && res.resCode == 200) {
                            onUploadSuccess(offlineList);
                            notifyListeners();
                        }
                        return null;
                    });
        });
        return true;
    }

    /**
     * Returns the record that now stands for this run after merging. This can be an existing
     * stored object rather than tmp.
     */
    public synchronized CrushPassItem reportGamePassData(CrushPassItem tmp) {
        log("(reportGamePassData): " + tmp);
        initLocalData();
        tmp = mergeGamePassData(tmp);
        saveOfflinePassData();
        if (LinkdStateMonitor.isConnected()) {
            uploadOfflinePass();
        }
        return tmp;
    }

    /**
     * There are three cases. If the level's best is the same game, its score and pass state are
     * updated in place. If the game is already in normalItems, it is updated and may be promoted.
     * Otherwise the new game is placed by the same rules. Example: level 3 best is game A with
     * score 80. A new game B scoring 95 replaces A as best, A moves to normalItems, and B is
     * returned. If B scores 70 instead, B goes to normalItems and A is returned.
     */
    private synchronized CrushPassItem mergeGamePassData(CrushPassItem item) {
        /*
         * 原逻辑，每个关最大分数的作单独一条游戏数据保存，进行本地存储
         */
        int level = item.level;
        CrushPassItem oldItem = normalItems.get(item.gameId);
        CrushPassItem bestItem = maxScoreItems.get(level);
        if (bestItem != null && bestItem.gameId == item.gameId) {
            bestItem.score = item.score;
            bestItem.passState = item.passState;
            item = bestItem;
        } else if (oldItem != null) {
            oldItem.score = item.score;
            oldItem.passState = item.passState;
            item = oldItem;

            CrushPassItem existValue = maxScoreItems.get(level);
            if (existValue == null) {
                // With no best yet for the level, only a passed run becomes the best; a run that
                // did not pass stays in normalItems.
                if (oldItem.isPass()) {//过关的话，这条游戏比普通记录优先级高
                    maxScoreItems.put(oldItem.level, oldItem);
                    normalItems.remove(oldItem.gameId);
                }
            } else if (oldItem.score > existValue.score) {
                maxScoreItems.put(oldItem.level, oldItem);
                normalItems.remove(oldItem.gameId);
                normalItems.put(existValue.gameId, existValue);
            } else {
                item = existValue;
            }
        } else {
            if (maxUpdateTime < item.startGameTime) {
                maxUpdateTime = item.startGameTime;
            }
            // Stays true unless the record went straight into maxScoreItems as the level's first
            // passed run; only then is the trim skipped.
            boolean limitedOfflineSize = true;
            CrushPassItem existValue = maxScoreItems.get(level);
            if (existValue == null) {
                if (item.isPass()) {//过关的话，这条游戏比普通记录优先级高
                    maxScoreItems.put(level, item);
                    limitedOfflineSize = false;
                } else {
                    normalItems.put(item.gameId, item);
                }
            } else if (item.score > existValue.score) {
                maxScoreItems.put(level, item);
                normalItems.put(existValue.gameId, existValue);
            } else {
                normalItems.put(item.gameId, item);
                item = existValue;
            }
            //设置最多本地储存的条数的游戏数量为30
            if (limitedOfflineSize && normalItems.size() > 30) {
                // LongSparseArray keeps its keys sorted ascending, so this drops the entry with
                // the smallest gameId.
                normalItems.removeAt(0);
            }
        }
        log("(setGamePassData): " + maxScoreItems.size() + " , " + normalItems.size());
        return item;
    }


    /**
     * 上传成功后，处理 保存本地数据的逻辑
     */
    private synchronized void onUploadSuccess(List<CrushPassItem> items) {
        //进行本地的更新
        UserAssetsManager.getInstance().getFreeTimeInfo().startFreeTime = 0;
        // startFreeTime was reset just above. Each sent record is removed from normalItems, but
        // removed from maxScoreItems only if the level's best is still the same game. A better run
        // merged during the upload is therefore kept.
        for (CrushPassItem crushPassItem : items) {
            normalItems.remove(crushPassItem.gameId);
            CrushPassItem existItem = maxScoreItems.get(crushPassItem.level);
            if (existItem != null && existItem.gameId == crushPassItem.gameId) {
                maxScoreItems.remove(crushPassItem.level);
            }
        }
        log("(uploadSuccess)crushPassItems: " + items.size() + " ,mCrushPassMaxScoreItems: " + maxScoreItems.size() + " ,mCrushPassNormalItems: " + normalItems.size());
        saveOfflinePassData();
    }

    /**
     * Stored entries pass through mergeGamePassData, so loading rebuilds both maps under the same
     * placement rules. An entry that fails to parse is skipped and logged.
     */
    private synchronized void initLocalData() {
        if (initialized) {
            log("(initLocalOfflinePassData): have init");
            return;
        }
        String offlineStr = GameSettings.getOfflinePass();
        log("(initLocalOfflinePassData)offlineData: " + offlineStr);
        if (!TextUtils.isEmpty(offlineStr)) {
            try {
                JSONArray crushPassItemList = new JSONArray(offlineStr);
                for (int i = 0; i < crushPassItemList.length(); i++) {
                    String tmpStr = crushPassItemList.getString(i);
                    CrushPassItem tmp = GsonUtils.fromJson(tmpStr, CrushPassItem.class);
                    if (tmp != null) {
                        mergeGamePassData(tmp);
                    } else {
                        log("(initLocalOfflinePassData): tmp parse error: " + tmpStr);
                    }
                }
            } catch (JSONException e) {
                // A malformed array stops loading the remaining entries. initialized is still set
                // below, so the load is not retried.
                e.printStackTrace();
            }
        }
        initialized = true;
    }

    /**
     * Rewrites the whole store each time: best records first, then normal ones, each as a JSON
     * string element. initLocalData reads each element with getString and parses it, which matches
     * this format.
     */
    private void saveOfflinePassData() {
        JSONArray resultList = new JSONArray();
        for (int i = 0; i < maxScoreItems.size(); i++) {
            CrushPassItem valueAt = maxScoreItems.valueAt(i);
            resultList.put(GsonUtils.toJson(valueAt));
        }
        for (int i = 0; i < normalItems.size(); i++) {
            CrushPassItem item = normalItems.valueAt(i);
            resultList.put(GsonUtils.toJson(item));
        }
        log("(saveOfflinePassData): " + resultList.toString());
        GameSettings.saveOfflinePass(resultList.toString());
    }

    private void notifyListeners() {
        for (UploadCallback listener : listeners) {
            listener.onUploadFinished();
        }
    }

    @Override
    public void onUserStateChanged(int curUserState, int lastState, UserStateInfo extra) {
        Logger.d("OfflineGamePassManager", "onUserStateChanged curUserState is " + curUserState);
        // Only user states 3 and 2 start an upload; all other states are ignored.
        switch (curUserState) {
            case 3:
            case 2:
                uploadOfflinePass();
                break;
        }
    }

    @Override
    public void onLinkdConnStat(int connStat) {
        // Only connection state 2 starts an upload.
        if (connStat == 2) {
            initLocalData();
            uploadOfflinePass();
        }
    }

    /**
     * Cookie changes are ignored.
     */
    @Override
    public void onLinkdConnCookieChanged(int serviceType, byte[] enCookie) {

    }

    private static void log(String s) {
        Logger.d("OfflineGamePassManager", s);
    }


    /**
     * Returns false for any token.
     */
    public static boolean isSupported(String token) {
        return false;
    }
}
