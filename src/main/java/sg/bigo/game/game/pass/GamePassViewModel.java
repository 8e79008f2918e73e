/*
 * Serves pass-mode data to the UI as a ViewModel. Each request starts a GameProtoRequests task and
 * returns a new MutableLiveData, which the task's continuation fills through postValue, so each
 * call yields its own LiveData and results may be delivered from a background thread. The room
 * bean is created once per ViewModel and returned as-is.
 */
package sg.bigo.game.game.pass;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import bolts.Task;

import sg.bigo.game.game.bean.GameRoomBean;
import sg.bigo.game.game.pass.map.bean.ProgressBean;
import sg.bigo.game.game.proto.GameProtoRequests;
import sg.bigo.game.game.proto.PassCtrlRes;

public class GamePassViewModel extends ViewModel implements GamePassDataSource {
    private final GameRoomBean roomBean = new GameRoomBean();

    @Override
    public LiveData<ProgressBean> loadMapLevels(int id) {
        MutableLiveData<ProgressBean> liveData = new MutableLiveData<>();
        GameProtoRequests.fetchGameState(id).continueWith(task -> onMapLevelResult(liveData, task));
        return liveData;
    }

    /**
     * The response fields are renamed into ProgressBean: resCode becomes level, gameId becomes
     * timestamp, mapUrl becomes content and seed becomes count, with done set to false. A null
     * result posts null, so observers of loadMapLevels must handle a null value.
     */
    private static Void onMapLevelResult(MutableLiveData<ProgressBean> liveData, Task task) throws Exception {
        PassCtrlRes passCtrlRes = (PassCtrlRes) task.getResult();
        if (passCtrlRes == null) {
            liveData.postValue(null);
        } else {
            ProgressBean progressBean = new ProgressBean();
            progressBean.level = passCtrlRes.resCode;
            progressBean.timestamp = passCtrlRes.gameId;
            progressBean.done = false;
            progressBean.content = passCtrlRes.mapUrl;
            progressBean.count = passCtrlRes.seed;
            liveData.postValue(progressBean);
        }
        return null;
    }

    @Override
    public LiveData<PassCtrlRes> requestPassInfo(int type, long id, int arg, int extra) {
        MutableLiveData<PassCtrlRes> liveData = new MutableLiveData<>();
        GameProtoRequests.submitOperation(type, id, arg, extra).continueWith(task -> onPassInfoResult(liveData, task));
        return liveData;
    }

    private static Void onPassInfoResult(MutableLiveData<PassCtrlRes> liveData, Task task) throws Exception {
        PassCtrlRes passCtrlRes = (PassCtrlRes) task.getResult();
        // A null result is replaced by a new response carrying resCode 207, so observers of
        // requestPassInfo receive an object here and can branch on resCode instead of checking for
        // null.
        if (passCtrlRes == null) {
            passCtrlRes = new PassCtrlRes();
            passCtrlRes.resCode = 207;
        }
        liveData.postValue(passCtrlRes);
        return null;
    }

    @Override
    public GameRoomBean getRoomBean() {
        return this.roomBean;
    }
}
