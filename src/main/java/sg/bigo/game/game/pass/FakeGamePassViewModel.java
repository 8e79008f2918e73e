/*
 * Implements GamePassDataSource without any request. Map levels resolve to null, and every
 * pass-info request resolves to a response with resCode 207 and all other fields left at their
 * defaults.
 */
package sg.bigo.game.game.pass;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import sg.bigo.game.game.bean.GameRoomBean;
import sg.bigo.game.game.pass.map.bean.ProgressBean;
import sg.bigo.game.game.proto.PassCtrlRes;

public class FakeGamePassViewModel extends ViewModel implements GamePassDataSource {
    /**
     * One empty bean is created with the view model and returned on every call.
     */
    private final GameRoomBean roomBean = new GameRoomBean();

    @Override
    public LiveData<ProgressBean> loadMapLevels(int map) {
        MutableLiveData<ProgressBean> data = new MutableLiveData<>();
        // postValue hands the value to the main thread, so an observer attached right after this
        // returns still receives it.
        data.postValue((ProgressBean) null);
        return data;
    }

    @Override
    public LiveData<PassCtrlRes> requestPassInfo(int level, long gameId, int score, int pass) {
        MutableLiveData<PassCtrlRes> data = new MutableLiveData<>();
        PassCtrlRes res = new PassCtrlRes();
        res.resCode = 207;
        data.postValue(res);
        return data;
    }

    @Override
    public GameRoomBean getRoomBean() {
        return roomBean;
    }
}
