/*
 * Supplies PK-match player names for a game id, backed by a JSON copy of the whole
 * id-to-PkNameGroup map kept in AppStatusPrefs. loadPlayerNames reads that copy on a background
 * executor. It sends a PkNameReq only when the map is empty or lacks the id, then turns the chosen
 * group's names map into a list. A reply with code 200 and a non-empty map overwrites the stored
 * copy, so later calls can skip the request. preloadAll instead blanks the stored copy and
 * refetches on an IO thread.
 */
package sg.bigo.game.game.pk.match.cache;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sg.bigo.common.CollectionUtils;
import sg.bigo.core.task.TaskExecutor;
import sg.bigo.core.task.TaskType;
import sg.bigo.game.game.pk.match.proto.PkNameGroup;
import sg.bigo.game.game.pk.match.proto.PkNameReq;
import sg.bigo.game.game.pk.match.proto.PkNameRes;
import sg.bigo.game.proto.YYGlobals;
import sg.bigo.game.utils.AppStatusPrefs;
import sg.bigo.game.utils.gson.GsonUtils;

public class PkMatchLoader {

    /**
     * sequence:
     * 1. read local cache;
     * 2. if found cache and not null, complete now;
     * 3. if not found, begin request data;
     * 4. filter request response, return player names;
     * 5. if needed, save the player names map into local cache;
     *
     */
    public static Task<List<String>> loadPlayerNames(int gameId) {
        // A fault in the local read or in the fetch passes through both onSuccess steps, so the
        // caller gets a faulted task rather than a list.
        return loadLocalTask()
                .onSuccessTask(task -> filterLoaded(gameId, task))
                .onSuccess(task -> extractNames(gameId, task));
    }

    /**
     * Returns the same task when the cached map already holds gameId, otherwise the fetch task;
     * both yield a map for extractNames. For example, with a cache of {1: group}, gameId 1 reuses
     * the cache and gameId 2 starts a request.
     */
    private static Task filterLoaded(final int gameId, Task task) throws Exception {
        if (CollectionUtils.isEmpty((Map) task.getResult()) || !((Map) task.getResult()).containsKey(gameId)) {
            return fetchRemote();
        }
        return task;
    }

    /**
     * A map without gameId, such as the empty map from a non-200 reply, gives an empty list
     * instead of failing.
     */
    private static List extractNames(int gameId, Task task) throws Exception {
        if (((Map) task.getResult()).containsKey(gameId)) {
            return new ArrayList<>(((PkNameGroup) ((Map) task.getResult()).get(Integer.valueOf(gameId))).names.values());
        }
        return new ArrayList<>();
    }

    public static void preloadAll() {
        TaskExecutor.getInstance().execute(TaskType.IO, () -> PkMatchLoader.loadAll());
    }

    /**
     * The stored copy is overwritten before the request, so the old copy is gone even if the reply
     * fails; the returned fetch task is not awaited.
     */
    private static void loadAll() {
        clearCache();
        fetchRemote();
    }

    /**
     * Builds a name request stamped with the framework's app id and passes the reply through
     * parseResponse, which also writes the cache.
     */
    private static Task<Map<Integer, PkNameGroup>> fetchRemote() {
        PkNameReq request = new PkNameReq();
        // Only game id 1 is requested, whatever gameId was passed to loadPlayerNames(int).
        request.gameIds = new ArraySet<>();
        request.gameIds
                .add(1);
        request.appId = YYGlobals.frameworkCode;
        return new PkMatchRequest(request)
                .doRequest()
                .onSuccess(PkMatchLoader::parseResponse);
    }

    private static Map parseResponse(Task task) throws Exception {
        // Only resCode 200 is used: its groups are cached and returned. Any other code yields an
        // empty ArrayMap and leaves the cache as it was.
        if (((PkNameRes) task.getResult()).resCode == 200) {
            saveLocalCache(((PkNameRes) task.getResult()).nameGroups);
            return ((PkNameRes) task.getResult()).nameGroups;
        }
        return new ArrayMap<>();
    }

    private static void clearCache() {
        AppStatusPrefs.setGameMatchTips("");
    }

    private static Task<Map<Integer, PkNameGroup>> loadLocalTask() {
        return Task.call(PkMatchLoader::readLocalCache, TaskExecutor.getInstance().getExecutor());
    }

    /**
     * Decodes with PkPlayerMapToken so the JSON object keys come back as Integer and
     * containsKey(gameId) can match them.
     */
    private static Map readLocalCache() throws Exception {
        return (Map) GsonUtils.fromJson(AppStatusPrefs.getGameMatchTips(), new PkPlayerMapToken().getType());
    }

    private static void saveLocalCache(Map<Integer, PkNameGroup> gameNames) {
        // An empty map is not written, so a reply with no groups cannot replace an earlier
        // non-empty copy.
        if (CollectionUtils.isEmpty(gameNames)) {
            return;
        }
        AppStatusPrefs.setGameMatchTips(GsonUtils.toJson(gameNames));
    }
}
