/*
 * Keeps the level-map data in memory: maps and level scores by map id, game info strings and tasks
 * for levels 1 to 20, and the total and highest passed level counts. initLocalData reads the
 * counts, saved scores and saved maps back from GameStorage, and initAssertMapData loads the
 * bundled asset JSON files. saveMapData and saveLevelScores write the caches back to GameStorage,
 * and the two level setters write through as soon as they change. All JSON reading and writing
 * goes through a MapJsonCodecImpl that holds a reference to this manager. getMap and getLevelScore
 * create empty entries on demand, so each cached map shares the one score bean of its id.
 */
package sg.bigo.game.game.pass.map.level;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.common.AppContext;
import sg.bigo.game.game.levelguide.LevelGuideManager;
import sg.bigo.game.game.pass.map.bean.LevelScoreBean;
import sg.bigo.game.game.pass.map.bean.LevelTaskBean;
import sg.bigo.game.game.pass.map.bean.MapBean;
import sg.bigo.game.game.utils.GameStorage;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.log.Logger;

class MapDataCacheManager implements MapDataProvider {
    // 本地关卡总数
    @NonNull
    private volatile int sumLevel = 1;

    // 已经通过的最大关卡
    @NonNull
    private volatile int maxPassLevel = 1;

    /**
     * Maps keyed by map id, filled by getMap and cacheMap and read back by saveMapData and
     * getLocalMapData.
     */
    @NonNull
    private SparseArray<MapBean> mapCache = new SparseArray<>();
    /**
     * Score beans keyed by map id; getLevelScore creates missing ones, so there is one bean per
     * id.
     */
    @NonNull
    private SparseArray<LevelScoreBean> levelScoreCache = new SparseArray<>();

    /**
     * Raw JSON text of game info for levels 1 to 20, filled only by loadGameInfos.
     */
    @NonNull
    private SparseArray<String> gameInfoCache = new SparseArray<>();
    /**
     * Tasks for levels 1 to 20, filled only by loadLevelTasks.
     */
    @NonNull
    private SparseArray<LevelTaskBean> levelTaskCache = new SparseArray<>();

    @IntRange(from = 0, to = 2) volatile
    private int initState = 0; // 记录(初始化)状态：0,未初始化；1,初始化中；2,初始化完成

    // 地图 json 读写转换器
    @NonNull
    private MapJsonConverter converter = new MapJsonCodecImpl(this);

    /**
     * An unknown id gets a fresh bean that is cached, so repeated calls for the same id return the
     * same instance and never null.
     */
    @Override
    @NonNull
    public LevelScoreBean getLevelScore(int mapId) {
        LevelScoreBean scoreBean = levelScoreCache.get(mapId);
        if (scoreBean == null) {
            scoreBean = new LevelScoreBean(mapId);
            levelScoreCache.put(mapId, scoreBean);
        }
        return scoreBean;
    }

    /**
     * An unknown id gets an empty MapBean linked to the shared score bean; it is cached, so later
     * calls return that same object.
     */
    @NonNull
    @Override
    public MapBean getMap(int mapId) {
        MapBean mapBean = findMap(mapId);
        if (mapBean == null) { // 没有构造一个新(空)的地图
            mapBean = new MapBean(mapId, getLevelScore(mapId));
            mapCache.put(mapId, mapBean);
        }
        return mapBean;
    }

    /**
     * A new id stores the given object, while a known id updates the cached instance through
     * setData so that existing references to it see the change. Either way the score bean is
     * linked to the shared one for the id. The returned object is the one now in the cache.
     */
    MapBean cacheMap(@NonNull MapBean mapBean) {
        MapBean curMap = findMap(mapBean.mId);
        if (curMap == null) {
            mapBean.mLevelScoreBean = getLevelScore(mapBean.mId);
            mapCache.put(mapBean.mId, mapBean);
            return mapBean;
        } else {
            curMap.setData(mapBean);
            curMap.mLevelScoreBean = getLevelScore(mapBean.mId);
            return curMap;
        }
    }

    /**
     * Unlike getMap, this returns null for an unknown id and creates nothing.
     */
    MapBean findMap(int mapId) {
        return mapCache.get(mapId);
    }

    /**
     * Levels above 20 give an empty string, while a missing level at or below 20 gives null.
     */
    String getGameInfo(int level) {
        if (level > 20) {
            return "";
        }
        return gameInfoCache.get(level);
    }

    /**
     * Gives null both for levels above 20 and for levels that have no task.
     */
    LevelTaskBean getLevelTask(int level) {
        if (level > 20) {
            return null;
        }
        return levelTaskCache.get(level);
    }

    int getSumLevel() {
        return sumLevel;
    }

    int getMaxPassLevel() {
        return maxPassLevel;
    }

    /**
     * Writes through to GameStorage, which initLocalData reads back on the next load.
     */
    void setSumLevel(int sumLevel) {
        this.sumLevel = sumLevel;
        GameStorage.Companion.setSumLevel(sumLevel);
    }

    /**
     * Same write-through as setSumLevel, stored as the max level.
     */
    void setMaxPassLevel(int maxPassLevel) {
        this.maxPassLevel = maxPassLevel;
        GameStorage.Companion.setMaxLevel(maxPassLevel);
    }

    /**
     * Builds a JSON array of the cached maps and stores it as a single string. A JSONException
     * ends the loop, but the part built so far is still stored.
     */
    void saveMapData() {
        final JSONArray array = new JSONArray();
        // Counts only written entries, so the array has no gaps; e.g. cached ids 5, 21 and 22 fill
        // slots 0 and 1.
        int index = 0;
        try {
            for (int i = 0; i < mapCache.size(); i++) {
                MapBean map = mapCache.valueAt(i);
                if (map.mId > 20) { // 只保存 id 大于 20 的地图
                    array.put(index++, converter.mapToJson(map));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GameStorage.Companion.setMap(array.toString());
    }

    /**
     * Only scores above 0 or levels that are open are written. A bean that getLevelScore created
     * and never changed (score 0, closed) is dropped.
     */
    void saveLevelScores() {
        JSONArray array = new JSONArray();
        int index = 0;
        try {
            for (int i = 0; i < levelScoreCache.size(); i++) {
                LevelScoreBean levelScoreBean = levelScoreCache.valueAt(i);
                if (levelScoreBean.mScore > 0 || levelScoreBean.isOpen) {
                    array.put(index++, converter.levelScoreToJson(levelScoreBean));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GameStorage.Companion.setScore(array.toString());
    }

    // 返回当前缓存的全部地图
    List<MapBean> getLocalMapData() {
        // SparseArray keeps its keys in ascending order, so the list comes out sorted by map id.
        List<MapBean> mapBeans = new ArrayList<>();
        for (int i = 0; i < mapCache.size(); i++) {
            mapBeans.add(mapCache.valueAt(i));
        }
        Logger.i("MapDataCacheManager", "(getLocalMapData)mapBeans size: " + mapBeans.size() + " ,mMapCache size: " + mapCache.size());
        return mapBeans;
    }

    /**
     * The asset files are read in order: maps, tasks, game info, then the guide data. A
     * JSONException in one file skips all the files after it, so a malformed map file also leaves
     * tasks and game info unloaded.
     */
    void initAssertMapData() {
        try {
            loadMapData(readAssetFile("local_map.json"));
            loadLevelTasks(readAssetFile("local_game_task.json"));
            loadGameInfos(readAssetFile("local_game.json"));
            LevelGuideManager.getInstance().initLocalData(readAssetFile("local_game_pass_guide.json"));
            Logger.d("MapDataCacheManager", "(initAssertMapData)mMapCache: " + mapCache.size()
                    + " ,mLocalGameInfo: " + gameInfoCache.size()
                    + " ,mLocalLevelGameTaskInfo: " + levelTaskCache.size()
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 初始化本地数据：分数，地图
    void initLocalData() {
        // Any state other than 0 returns at once, including while a first call is still running,
        // so the load happens at most once per instance.
        if (initState > 0) {
            Logger.i("MapDataCacheManager", "(initLocalData): " + initState);
            return;
        }
        Logger.i("MapDataCacheManager", "(initLocalData): start initLocalData");
        initState = 1;
        sumLevel = GameStorage.Companion.getSumLevel();
        maxPassLevel = GameStorage.Companion.getMaxLevel();
        String levelScoreDataStr = GameStorage.Companion.getScore();
        String mapLevelStr = GameStorage.Companion.getMap();

        Logger.i("MapDataCacheManager", "(initLocalData)mLocalMaxPassLevel: " + maxPassLevel + " ,mLocalSumLevel: " + sumLevel);
        Logger.i("MapDataCacheManager", "(initLocalData)levelScoreDataStr: " + levelScoreDataStr);
        Logger.i("MapDataCacheManager", "(initLocalData)mapLevelStr: " + mapLevelStr);

        // Scores are parsed before level 1 is forced open, so a saved closed state for level 1 is
        // overridden.
        try {
            loadLevelScores(levelScoreDataStr);
            getLevelScore(1).isOpen = true; // 第一个默认状态时开启的。
            loadMapData(mapLevelStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.i("MapDataCacheManager", "(initLocalData): " + mapCache.size());
        // Set to 2 even when parsing threw, so a failed load is never retried.
        initState = 2;
    }

    /**
     * Null or empty text is a no-op. Text that is not a JSON array throws to the caller. Each
     * element is passed to converter.readLevelScore.
     */
    private void loadLevelScores(String data) throws JSONException {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONArray array = new JSONArray(data);
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            if (jsonObject == null) {
                Logger.i("MapDataCacheManager", "(initLocalData): score data is error: " + data);
            } else {
                converter.readLevelScore(jsonObject);
            }
        }
    }

    /**
     * Same shape as loadLevelScores, but for maps; it serves both the stored map string and
     * local_map.json.
     */
    private void loadMapData(String data) throws JSONException {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONArray array = new JSONArray(data);
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            if (jsonObject == null) {
                Logger.i("MapDataCacheManager", "(initLocalData): map data is error: " + data);
            } else {
                converter.readMap(jsonObject);
            }
        }
    }

    /**
     * Expects an object keyed by the strings "1" to "20", and other keys are ignored. E.g.
     * {"3":{...}} fills only level 3, and missing or non-object entries are skipped. Each task is
     * built with Gson from the entry's text.
     */
    private void loadLevelTasks(String data) throws JSONException {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(data);
        for (int i = 1; i <= 20; i++) {
            final JSONObject taskObject = jsonObject.optJSONObject(String.valueOf(i));
            if (taskObject != null) {
                final LevelTaskBean task = GsonUtils.fromJson(taskObject.toString(), LevelTaskBean.class);
                levelTaskCache.put(i, task);
            }
        }
    }

    /**
     * Same key scheme as loadLevelTasks, but each entry is kept as raw JSON text instead of being
     * parsed.
     */
    private void loadGameInfos(String data) throws JSONException {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject jsonObject = new JSONObject(data);
        for (int i = 1; i <= 20; i++) {
            final JSONObject gameObject = jsonObject.optJSONObject(String.valueOf(i));
            if (gameObject != null) {
                gameInfoCache.put(i, gameObject.toString());
            }
        }
    }

    /**
     * Reads an asset as UTF-8 and joins its lines with no separator. On IOException it returns
     * whatever was read, often an empty string, which each load method treats as nothing to load.
     */
    private static String readAssetFile(String filePath) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = AppContext.getContext().getAssets();
        BufferedReader bf = null;
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(assetManager.open(filePath), "utf-8");
            bf = new BufferedReader(isr);
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each reader is closed on its own, so a failure closing one does not stop the other
            // from being closed.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

}
