package sg.bigo.game.game.pass.map.viewmodel;

import android.arch.lifecycle.j;
import android.arch.lifecycle.s;

import sg.bigo.game.game.pass.map.bean.LevelDetailBean;

public class MapLevelViewModel extends s {

    private MapLevelRepository repository = new MapLevelRepository();

    /**
     * Each call returns a new LiveData, which the callback fills once the request ends.
     */
    public j<LevelDetailBean> loadMapLevels(int mapId) {
        j<LevelDetailBean> liveData = new j<>();
        repository.fetchLevels(mapId).z(new MapLevelCallback(this, liveData));
        return liveData;
    }

}
