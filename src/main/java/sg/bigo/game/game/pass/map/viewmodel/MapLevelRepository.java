/*
 * Turns the raw start-info response for one map into a LevelDetailBean. It copies the ranking
 * fields and parses the task JSON with Gson.
 */
package sg.bigo.game.game.pass.map.viewmodel;

import android.text.TextUtils;

import bolts.Task;
import sg.bigo.game.game.pass.map.bean.LevelDetailBean;
import sg.bigo.game.game.pass.map.bean.LevelTaskBean;
import sg.bigo.game.game.pass.map.proto.GetStartInfoRes;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.log.Logger;

public class MapLevelRepository {

    public Task<LevelDetailBean> fetchLevels(int mapId) {
        return MapLevelApi.fetchMapLevel(mapId)
                .continueWith(task -> {
                    if (task.isFaulted()) {
                        // Rethrowing keeps the returned task faulted with the original error,
                        // instead of letting it succeed with a null result.
                        throw task.getError();
                    }
                    GetStartInfoRes res = (GetStartInfoRes) task.getResult();
                    LevelTaskBean bean = null;
                    if (res != null) {
                        Logger.i("MapLevelRepository", "res=" + res.toString());
                        LevelDetailBean detail = new LevelDetailBean();
                        detail.updateTime = res.maxScore;
                        detail.version = res.myRanking;
                        detail.rankings = res.rankInfo;
                        // An empty or null task string leaves levelTask null, since Gson only runs
                        // on non-empty text.
                        detail.levelTask = !TextUtils.isEmpty(res.task) ? GsonUtils.fromJson(res.task, LevelTaskBean.class) : bean;
                        return detail;
                    } else {
                        Logger.i("MapLevelRepository", "res=null");
                    }

                    // A null response gives a successful task with a null result.
                    return null;
                });
    }

}
