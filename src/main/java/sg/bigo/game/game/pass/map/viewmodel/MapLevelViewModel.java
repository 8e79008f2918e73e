/*
 * Gives the UI a LiveData that receives one LevelDetailBean per loadMapLevels call, or null on
 * failure.
 */
package sg.bigo.game.game.pass.map.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import sg.bigo.game.game.pass.map.bean.LevelDetailBean;

public class MapLevelViewModel extends ViewModel {

    private MapLevelRepository repository = new MapLevelRepository();

    public MutableLiveData<LevelDetailBean> loadMapLevels(int mapId) {
        // A new LiveData is made on each call and nothing is cached, so repeated calls start new
        // requests.
        MutableLiveData<LevelDetailBean> liveData = new MutableLiveData<>();
        repository.fetchLevels(mapId).continueWith(new MapLevelCallback(this, liveData));
        return liveData;
    }

}
