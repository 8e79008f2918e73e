/*
 * Singleton that builds the ordered list of map levels and their scores, and tells registered
 * listeners as data arrives. Startup parses bundled and locally cached data on an IO task
 * (initState 0, 1, 2). continueLoadMap waits for that to finish, then pages map definitions from
 * the server 20 at a time, starting at loadingMapIndex, until the highest loaded id reaches
 * getSumLevel(). After the last map page, or when an offline upload finishes, scores are paged 60
 * at a time from index 1. Volatile flags stop a second map or score chain from starting. Results
 * are merged into mapBeanList in descending id order and saved through MapDataCacheManager.
 */
package sg.bigo.game.game.pass.map.level;

import android.text.TextUtils;

import bolts.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sg.bigo.common.AppContext;
import sg.bigo.core.task.TaskExecutor;
import sg.bigo.core.task.TaskType;
import sg.bigo.game.game.pass.map.bean.LevelScoreBean;
import sg.bigo.game.game.pass.map.bean.LevelTaskBean;
import sg.bigo.game.game.pass.map.bean.MapBean;
import sg.bigo.game.game.pass.map.listener.MapLevelListener;
import sg.bigo.game.game.pass.map.proto.GetLevelScoreRes;
import sg.bigo.game.game.pass.map.proto.PassLevelMapItem;
import sg.bigo.game.game.pass.map.proto.PassLevelMapRes;
import sg.bigo.game.game.pass.map.viewmodel.MapLevelApi;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;
import sg.bigo.game.game.utils.GameStorage;
import sg.bigo.game.image.ImageLoader;
import sg.bigo.game.offlinepass.OfflineGamePassManager;
import sg.bigo.game.offline.callback.UploadCallback;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.log.Logger;

public class MapLevelManager implements UploadCallback {
    /**
     * Set once initLocalMapData has merged the cached maps, so that merge happens only once.
     */
    private volatile boolean localDataLoaded;
    /**
     * Force flag for the page request in flight. It is cleared as soon as a page result arrives,
     * so the forced null notification goes out at most once per request.
     */
    private volatile boolean continueLoadPending;
    private volatile boolean scoreLoading;
    private volatile boolean mapLoading;
    /**
     * Total number of levels. It is 20 until setSumLevel runs, and a value of 1 makes getSumLevel
     * use the stored total instead.
     */
    private volatile int sumLevel = 20;
    /**
     * A negative value means no value has been set yet. getMaxPassLevel then falls back to the
     * stored value, and continueLoadMap will not page.
     */
    private volatile int maxPassLevel = -1;
    private volatile boolean allMapLoaded = false;
    private volatile boolean allScoreLoaded = false;
    /**
     * Server start index of the next map page. It starts at 21 and becomes the last loaded id + 1
     * after each page.
     */
    private volatile int loadingMapIndex = 21;
    private ArrayList<MapLevelListener> listeners;
    /**
     * Handed to listeners by reference. mergeMapBeans keeps it in descending mId order and
     * synchronizes on it.
     */
    private List<MapBean> mapBeanList;
    public int firstLaunchState;
    /**
     * 0 = not started, 1 = parse task submitted, 2 = assets and local data ready.
     */
    private volatile int initState;
    /**
     * Record a continueLoadMap call made before initialization so that parseAssetsMapData can
     * replay it. Once the force flag is true it stays true.
     */
    private volatile boolean preContinueLoadMap;
    private volatile boolean preContinueLoadForce;
    private MapDataCacheManager levelStore;

    /**
     * Class-initialization holder: the instance is created on the first getInstance call, and JVM
     * class initialization creates it only once.
     */
    private static class InstanceHolder {
        private static final MapLevelManager INSTANCE = new MapLevelManager();
    }

    public static MapLevelManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private MapLevelManager() {
        this.listeners = new ArrayList<>();
        this.mapBeanList = new LinkedList();
        this.firstLaunchState = -1;
        this.initState = 0;
        this.preContinueLoadMap = false;
        this.preContinueLoadForce = false;
        this.levelStore = new MapDataCacheManager();
        // Registering as an upload callback makes onUploadFinished fire after offline pass data is
        // uploaded.
        OfflineGamePassManager.getInstance().addListener(this);
    }

    @Override
    public void onUploadFinished() {
        logDebug("(offlineGameDataUploadSuccess): " + this.allMapLoaded);
        // Scores are fetched only after every map page is in. Before that, the map chain itself
        // calls startLoadScore when it reaches the last level.
        if (this.allMapLoaded) {
            startLoadScore();
        }
    }

    /**
     * Null and duplicate listeners are ignored. The live map list is returned, not a copy, so a
     * new listener can draw the maps already loaded.
     */
    public List<MapBean> addListener(MapLevelListener mapLevelListener) {
        if (mapLevelListener != null && !this.listeners.contains(mapLevelListener)) {
            this.listeners.add(mapLevelListener);
        }
        return mapBeanList;
    }

    public void removeListener(MapLevelListener mapLevelListener) {
        this.listeners.remove(mapLevelListener);
    }

    private void notifyMapLevelList(List<MapBean> list) {
        for (MapLevelListener updateMapLevelList : this.listeners) {
            updateMapLevelList.onMapLevelList(list);
        }
    }

    private void notifyMapLevel(MapBean mapBean) {
        for (MapLevelListener updateMapLevel : this.listeners) {
            updateMapLevel.onMapLevel(mapBean);
        }
    }

    public void notifyBackgroundKickOff() {
        for (MapLevelListener backgroundKickOff : this.listeners) {
            backgroundKickOff.onBackgroundKickOff();
        }
    }

    public LevelScoreBean getLevelScoreBean(int i) {
        return this.levelStore.getLevelScore(i);
    }

    /**
     * Records a finished level. The max passed level is raised first. Only a score above the
     * stored one opens this level and the next, saves the scores and notifies listeners: with 300
     * stored, a new score of 250 changes nothing else.
     */
    public void updateMapLevel(int i, long j) {
        logDebug("(updateMapLevel): " + i + " , " + j);
        updateMaxPassLevel(i, false);
        MapBean map = this.levelStore.getMap(i);
        LevelScoreBean levelScoreBean = map.mLevelScoreBean;
        if (levelScoreBean.mScore < j) {
            levelScoreBean.mScore = j;
            levelScoreBean.isOpen = true;
            // findMap may return null when the next level has not been loaded yet; in that case
            // only the current level is opened.
            MapBean mapBean = this.levelStore.findMap(i + 1);
            if (mapBean != null) {
                logDebug("(updateMapLevel): nextMap set open");
                mapBean.mLevelScoreBean.isOpen = true;
            }
            this.levelStore.saveLevelScores();
            notifyMapLevel(map);
        }
    }

    public boolean isAllMapLoaded() {
        return this.allMapLoaded;
    }

    public boolean isMapLoading() {
        return this.mapLoading;
    }

    public void setSumLevel(int i) {
        this.sumLevel = i;
        logDebug("(updateSumLevel): " + i);
        this.levelStore.setSumLevel(i);
    }

    public int getSumLevel() {
        Logger.i("MapLevelManager", "(getSumLevel): " + sumLevel + " , " + this.levelStore.getSumLevel());
        // A value of 1 is treated as unset, and the total cached by the store is used instead.
        if (this.sumLevel == 1) {
            return this.levelStore.getSumLevel();
        }
        return this.sumLevel;
    }

    public void updateMaxPassLevel(int i, boolean z) {
        logDebug("(updateMaxPassLevel):oldMaxPassLevel: " + this.maxPassLevel + " ,newMaxPassLevel: " + i + " ,isForce: " + z);
        // Without force the value only rises: with a max of 5, a call with i=3 leaves it at 5.
        // With force, any value is taken, including a lower one.
        if (z || i > this.maxPassLevel) {
            this.maxPassLevel = i;
            this.levelStore.setMaxPassLevel(i);
        }
    }

    public int getMaxPassLevel() {
        Logger.i("MapLevelManager", "(getMaxPassLevel): " + maxPassLevel + " , " + this.levelStore.getMaxPassLevel());
        if (this.maxPassLevel < 0) {
            return this.levelStore.getMaxPassLevel();
        }
        return this.maxPassLevel;
    }

    public int getNextPassLevel() {
        return getMaxPassLevel() + 1;
    }

    public boolean isFirstLaunch() {
        // Cached after the first lookup: -1 means not read yet, 1 means the adventure guide was
        // shown, 0 means not.
        if (this.firstLaunchState < 0) {
            int i = 0;
            if (GameStorage.Companion.isShownAdventureGuide()) {
                i = 1;
            }
            this.firstLaunchState = i;
        }
        return this.firstLaunchState == 1;
    }

    public void markFirstLaunchDone() {
        this.firstLaunchState = 1;
        GameStorage.Companion.markAdventureGuideShown();
    }

    public boolean isAssetsMapDataInitialized() {
        logDebug("(isInitializedAssertsMapData): " + this.initState);
        // Querying also starts initialization if it hasn't begun, so the first call returns false
        // while the parse runs.
        initAssetsMapData();
        return this.initState == 2;
    }

    public void initAssetsMapData() {
        logDebug("(initAssertsMapData)initAssertsMapDataState: " + this.initState);
        // Only state 0 (or below) starts a parse. The state is set to 1 before the task is
        // submitted, so repeated calls during parsing don't queue another task.
        if (this.initState <= 0) {
            this.initState = 1;
            TaskExecutor.getInstance().execute(TaskType.IO, () -> parseAssetsMapData());
        }
    }

    /**
     * Order matters: assets, then the cached local data, then merging local maps into mapBeanList,
     * and only then initState=2. A deferred continueLoadMap replayed after this passes the
     * initialized check instead of deferring again.
     */
    private void parseAssetsMapData() {
        Logger.d("MapLevelManager", "(initAssertsMapData): start parse");
        this.levelStore.initAssertMapData();
        this.levelStore.initLocalData();
        initLocalMapData();
        this.initState = 2;
        Logger.d("MapLevelManager", "(initAssertsMapData): end parse,mPreContinueLoadMap: " + this.preContinueLoadMap);
        if (this.preContinueLoadMap) {
            continueLoadMap(this.preContinueLoadForce);
        }
    }

    public String getMapJson(int i) {
        return this.levelStore.getGameInfo(i);
    }

    public LevelTaskBean getMapConfig(int i) {
        return this.levelStore.getLevelTask(i);
    }

    /**
     * isForce asks for a notifyMapLevelList(null) even when nothing new arrives: when the request
     * fails, when a page is empty, or when every map is already loaded.
     */
    public void continueLoadMap(boolean isForce) {
        if (!isAssetsMapDataInitialized()) {
            Logger.d("MapLevelManager", "(continueLoadMap) not init local data return");
            preContinueLoadMap = true;
            if (!preContinueLoadForce) {
                preContinueLoadForce = isForce;
            }
            return;
        } else if (maxPassLevel < 0) {
            Logger.i("MapLevelManager", "(continueLoadMap):mDefaultStartIndex is no init ");
            if (isForce) {
                notifyMapLevelList((List) null);
            }
            return;
        } else {
            logDebug("(continueLoadMap)isLoadingMap: " + this.mapLoading + " ,isLoadedAllMap: " + this.allMapLoaded + " ,mLoadingMapIndex: " + this.loadingMapIndex);
            if (allMapLoaded) {
                startLoadScore();
                if (isForce) {
                    notifyMapLevelList((List) null);
                    return;
                }
                return;
            }
            // Each call overwrites the flag, so the latest caller's force choice applies to the
            // page in flight.
            continueLoadPending = isForce;
            if (mapLoading) {
                Logger.i("MapLevelManager", "(continueLoadMap): isLoadingMap return");
            } else {
                mapLoading = true;
                loadMap(loadingMapIndex);
            }
        }
    }

    private void loadMap(int i) {
        if (this.allMapLoaded) {
            if (this.continueLoadPending) {
                this.continueLoadPending = false;
                notifyMapLevelList((List) null);
            }
            Logger.i("MapLevelManager", "(loadMap): loadedLastPage return");
            return;
        }
        // The page result is handled in onMapPageLoaded, which either ends the chain or calls
        // loadMap again for the next page.
        fetchMapList(i).continueWithTask(task -> onMapPageLoaded(i, task));
    }

    /**
     * A null list means the request failed: the failure is reported and the chain stops. A
     * non-empty list is merged, saved and notified, then the chain either finishes or fetches the
     * next page. An empty list also stops the chain. The force flag is read and cleared first.
     */
    private Task onMapPageLoaded(int i, Task task) throws Exception {
        boolean z = continueLoadPending;
        continueLoadPending = false;
        List list = (List) task.getResult();
        if (list == null) {
            MapLevelStatisticHelper.reportAction("6");
            logDebug("loadMapAndScore, request fail");
            mapLoading = false;
            if (z) {
                notifyMapLevelList((List) null);
            }
            return null;
        } else if (list.size() > 0) {
            MapBean newMapBean2 = mergeMapBeans(list);
            levelStore.saveMapData();
            notifyMapLevelList(mapBeanList);
            int i2 = newMapBean2.mId;
            // Example: sumLevel 100 and a page with ids 21..40 give a highest id of 40 < 100, so
            // the next page starts at 41. A page reaching id 100 marks all maps loaded and starts
            // scores.
            if (i2 >= getSumLevel()) {
                allMapLoaded = true;
                mapLoading = false;
                logDebug("(loadMap): loaded last level, " + sumLevel);
                startLoadScore();
                return null;
            }
            int i3 = i2 + 1;
            logDebug("(loadMap):continue load: " + i3 + " , " + sumLevel);
            this.loadingMapIndex = i3;
            // mapLoading stays true across the whole recursive chain, so continueLoadMap won't
            // start a parallel one.
            loadMap(this.loadingMapIndex);
            return null;
        } else {
            if (z) {
                notifyMapLevelList((List) null);
            }
            logDebug("(loadMap): load no data, " + i);
            this.mapLoading = false;
            return null;
        }
    }

    private void startLoadScore() {
        // When uploadOfflinePass() reports true, scoring is skipped for now; onUploadFinished
        // calls back into this path once the upload ends.
        if (OfflineGamePassManager.getInstance().uploadOfflinePass()) {
            logDebug("(startLoadScore): is uploading offline game data");
            return;
        }
        logDebug("(startLoadScore)isLoadedAllScore: " + this.allScoreLoaded + " ,isLoadingScore: " + this.scoreLoading);
        if (!this.allScoreLoaded && !this.scoreLoading) {
            this.scoreLoading = true;
            loadScore(1);
        }
    }

    private void loadScore(int i) {
        fetchLevelScore(i).continueWithTask(task -> onScoreLoaded(i, task));
    }

    /**
     * Every returned level is marked open and its listeners notified. A full page of 60 entries
     * means more may follow, so the next page starts at i + 60 (1, 61, 121, …). A shorter page
     * ends the chain. A null result stops with allScoreLoaded still false, so a later
     * startLoadScore tries again.
     */
    private Task onScoreLoaded(int i, Task task) throws Exception {
        Map map = (Map) task.getResult();
        if (map != null) {
            Set<Map.Entry> entrySet = map.entrySet();
            for (Map.Entry entry : entrySet) {
                int intValue = ((Integer) entry.getKey()).intValue();
                LevelScoreBean levelScoreBean = levelStore.getLevelScore(intValue);
                levelScoreBean.mScore = (Long) entry.getValue();
                levelScoreBean.isOpen = true;
                Logger.i("MapLevelManager", "(loadScore)set score data: " + levelScoreBean);
                notifyMapLevel(levelStore.getMap(intValue));
            }
            levelStore.saveLevelScores();
            if (map.size() < 60) {
                logDebug("(loadScore): loaded all");
                scoreLoading = false;
                allScoreLoaded = true;
            } else {
                int i2 = i + 60;
                Logger.i("MapLevelManager", "(loadScore): load continue: " + i2);
                loadScore(i2);
            }
            return null;
        }
        scoreLoading = false;
        logDebug("(loadScore): no data, " + i);
        return null;
    }

    private Task<List<MapBean>> fetchMapList(int i) {
        Logger.i("MapLevelManager", "(loadMapList):start " + i);
        // Pages of 20 maps, starting at the given index.
        return MapLevelApi.fetchMapList(i, 20).continueWith(task -> parseMapList(i, task));
    }

    /**
     * Returns null on a missing response or a code other than 200, and an empty list when there
     * are no items. Items whose mapUrlAndParams is empty or doesn't parse are dropped. Each kept
     * bean gets its id, description, stars, guide and score bean, and cacheMap's return value
     * takes its place in the list.
     */
    private List parseMapList(int i, Task task) throws Exception {
        PassLevelMapRes res = (PassLevelMapRes) task.getResult();
        if (res == null || res.resCode != 200) {
            Logger.e("MapLevelManager", "loadMapList, res error");
            return null;
        }
        List<MapBean> list = new ArrayList<>();
        if (res.mapItems.isEmpty()) {
            Logger.e("MapLevelManager", "loadMapList, mapItems is empty");
            return list;
        }
        Logger.e("MapLevelManager", "loadMapList, startIndex= " + i + ", res=" + res.toString());
        List<String> urls = new ArrayList<>();
        for (PassLevelMapItem mapItem : res.mapItems) {
            String str = mapItem.mapUrlAndParams;
            MapBean mapBean = null;
            if (!TextUtils.isEmpty(str)) {
                mapBean = GsonUtils.fromJson(str, MapBean.class);
            }
            if (mapBean != null) {
                mapBean.mId = mapItem.index;
                mapBean.mGameDescBean = mapItem.getGameDescBean();
                mapBean.mStaLvBean = mapItem.getStarLvBean();
                mapBean.guideId = mapItem.getGuideId();
                mapBean.mLevelScoreBean = this.levelStore.getLevelScore(mapBean.mId);
                urls.add(mapBean.mUrl);
                list.add(this.levelStore.cacheMap(mapBean));
            }
        }
        if (!urls.isEmpty()) {
            // Only lists with at least one bean are reversed and have their images prefetched.
            // mergeMapBeans orders by id regardless of input order.
            Collections.reverse(list);
            preloadImages(urls);
        }
        return list;
    }

    private Task<Map<Integer, Long>> fetchLevelScore(int i) {
        return MapLevelApi.fetchMapInfo(i, 60).continueWith(task -> parseLevelScore(task));
    }

    /**
     * Maps level index to score, or null when the response is missing or its code is not 200.
     */
    private static Map parseLevelScore(Task task) throws Exception {
        GetLevelScoreRes res = (GetLevelScoreRes) task.getResult();
        if (res == null || res.resCode != 200) {
            Logger.e("MapLevelManager", "getLevelScore, res=null");
            return null;
        }
        Logger.e("MapLevelManager", "getLevelScore, res=" + res.toString());
        return res.levelScoreMap;
    }

    public MapBean getMapBean(int i) {
        return this.levelStore.findMap(i);
    }

    private void preloadImages(List<String> list) {
        for (String imageUrl : list) {
            ImageLoader.prefetch(AppContext.getContext(), imageUrl);
        }
    }

    private void initLocalMapData() {
        if (!this.localDataLoaded) {
            // Existing entries only trigger a warning; the merge still runs, and ids already
            // present are skipped.
            if (this.mapBeanList.size() > 0) {
                Logger.w("MapLevelManager", "(initLocalMapData): before init local map data, mapBeanList must no data");
            }
            List localMapData = this.levelStore.getLocalMapData();
            if (localMapData.size() > 0) {
                mergeMapBeans(localMapData);
            }
            Logger.i("MapLevelManager", "(initLocalMapData):mapLocalBeans size: " + localMapData.size() + " ,mMapBeanList size: " + this.mapBeanList.size());
            this.localDataLoaded = true;
        }
    }

    // Inserts the beans into the list in descending id order, skipping ids already present,
    // and returns the bean with the highest id.
    private MapBean mergeMapBeans(List<MapBean> list) {
        int maxId = 0;
        // list.get(0) throws on an empty list; both callers pass only non-empty lists. Because
        // maxId starts at 0, ids of 0 or below leave the first bean as the result.
        MapBean result = list.get(0);
        synchronized (this.mapBeanList) {
            for (MapBean item : list) {
                int i;
                int size = this.mapBeanList.size();
                if (item.mId > maxId) {
                    maxId = item.mId;
                    result = item;
                }
                // Scan from the highest id down. With [40, 30, 20], inserting 35 passes 40 and is
                // placed before 30, giving [40, 35, 30, 20]; inserting 30 hits the equal id and is
                // skipped.
                for (i = 0; i < size; i++) {
                    MapBean olderItem = this.mapBeanList.get(i);
                    if (item.mId <= olderItem.mId) {
                        if (olderItem.mId == item.mId) {
                            break;
                        }
                    } else {
                        this.mapBeanList.add(i, item);
                        break;
                    }
                }
                // Reaching the end without a break means every existing id is larger (or the list
                // is empty), so the item goes last.
                if (i >= size) {
                    this.mapBeanList.add(item);
                }
            }
        }
        return result;
    }

    private static void logDebug(String str) {
        Logger.d("MapLevelManager", str);
    }
}
