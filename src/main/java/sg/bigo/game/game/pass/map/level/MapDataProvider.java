/*
 * Lets callers look up a map or its score by map id; both results are declared non-null.
 */
package sg.bigo.game.game.pass.map.level;

import androidx.annotation.NonNull;

import sg.bigo.game.game.pass.map.bean.LevelScoreBean;
import sg.bigo.game.game.pass.map.bean.MapBean;

public interface MapDataProvider {

    @NonNull
    LevelScoreBean getLevelScore(int mapId);

    @NonNull
    MapBean getMap(int mapId);

}
