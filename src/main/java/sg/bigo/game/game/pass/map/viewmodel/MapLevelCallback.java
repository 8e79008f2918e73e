/*
 * Passes the outcome of a level-detail task into LiveData: the bean on success, or null on
 * failure.
 */
package sg.bigo.game.game.pass.map.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import sg.bigo.game.game.pass.map.bean.LevelDetailBean;
import sg.bigo.game.utils.lifecycle.TaskCallback;

class MapLevelCallback extends TaskCallback<LevelDetailBean> {

    final MapLevelViewModel viewModel;
    final MutableLiveData liveData;

    MapLevelCallback(MapLevelViewModel viewModel, MutableLiveData liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(LevelDetailBean bean) {
        // postValue is used because the task may finish off the main thread.
        liveData.postValue(bean);
    }

    @Override
    public void onFailure(Throwable error) {
        // A failure and a null repository result both reach observers as null.
        liveData.postValue((Object) null);
    }
}
