/*
 * Declares the JSON conversions for maps and level scores. The read methods take a parsed object
 * and return nothing, the write methods build a JSONObject from a bean, and any of them may throw
 * JSONException.
 */
package sg.bigo.game.game.pass.map.level;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.game.game.pass.map.bean.LevelScoreBean;
import sg.bigo.game.game.pass.map.bean.MapBean;

public interface MapJsonConverter {

    void readMap(@NonNull JSONObject jsonObject) throws JSONException;

    void readLevelScore(@NonNull JSONObject jsonObject) throws JSONException;

    @NonNull
    JSONObject mapToJson(@NonNull MapBean map) throws JSONException;

    @NonNull
    JSONObject levelScoreToJson(@NonNull LevelScoreBean levelScore) throws JSONException;

}
