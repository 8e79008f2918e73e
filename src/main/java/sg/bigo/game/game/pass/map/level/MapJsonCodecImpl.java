/*
 * Converts map beans and level-score beans to and from org.json objects for a MapDataProvider
 * store. The write methods build a new JSON object from a bean. The read methods return nothing:
 * they look up the store's bean for the JSON's "mId" and overwrite its fields in place, so the
 * store must return a non-null bean for that id. The game description is carried as a nested Gson
 * string, and the three star thresholds as an optional nested object.
 */
package sg.bigo.game.game.pass.map.level;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.game.game.pass.map.bean.GameDescBean;
import sg.bigo.game.game.pass.map.bean.LevelScoreBean;
import sg.bigo.game.game.pass.map.bean.MapBean;
import sg.bigo.game.game.pass.map.bean.StarLvBean;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.log.Logger;

class MapJsonCodecImpl implements MapJsonConverter {
    private MapDataProvider mapStore;

    MapJsonCodecImpl(MapDataProvider mapStore) {
        this.mapStore = mapStore;
    }

    @Override
    public JSONObject mapToJson(MapBean mapBean) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mId", mapBean.mId);
        jsonObject.put("mUrl", mapBean.mUrl);
        jsonObject.put("mTopSpacing", mapBean.mTopSpacing);
        jsonObject.put("mLeftSpacing", mapBean.mLeftSpacing);
        jsonObject.put("mWidth", mapBean.mWidth);
        jsonObject.put("mHeight", mapBean.mHeight);
        jsonObject.put("mLevelWidth", mapBean.mLevelWidth);
        jsonObject.put("mLevelHeight", mapBean.mLevelHeight);
        jsonObject.put("guideId", mapBean.guideId);
        // The description is stored as a Gson string, not as a nested JSON object; readMap parses
        // it back with GsonUtils.fromJson.
        jsonObject.put("descBean", GsonUtils.toJson(mapBean.mGameDescBean));
        StarLvBean starLvBean = mapBean.mStaLvBean;
        // Star thresholds are written only when present. On read, a missing "mStaLvBean" leaves
        // the bean's existing thresholds untouched.
        if (starLvBean != null) {
            JSONObject starLv = new JSONObject();
            starLv.put("mStar1", starLvBean.starScoreLv1);
            starLv.put("mStar2", starLvBean.starScoreLv2);
            starLv.put("mStar3", starLvBean.starScoreLv3);
            jsonObject.put("mStaLvBean", starLv);
        }
        return jsonObject;
    }

    @Override
    public void readMap(JSONObject jsonObject) throws JSONException {
        int id = jsonObject.getInt("mId");
        MapBean data = this.mapStore.getMap(id);
        data.mUrl = jsonObject.getString("mUrl");
        data.mTopSpacing = jsonObject.getInt("mTopSpacing");
        data.mLeftSpacing = jsonObject.getInt("mLeftSpacing");
        data.mWidth = jsonObject.getInt("mWidth");
        data.mHeight = jsonObject.getInt("mHeight");
        data.mLevelWidth = jsonObject.getInt("mLevelWidth");
        data.mLevelHeight = jsonObject.getInt("mLevelHeight");
        data.guideId = jsonObject.getInt("guideId");
        // The score bean is not part of this JSON. It is taken from the store, and scores are
        // saved separately through levelScoreToJson and readLevelScore.
        data.mLevelScoreBean = mapStore.getLevelScore(id);
        // The star levels are only written when present, so they are optional here
        JSONObject starLvJson = jsonObject.optJSONObject("mStaLvBean");
        // optString yields an empty string for a missing key, and the isEmpty check then keeps the
        // bean's current description.
        String descJson = jsonObject.optString("descBean");
        if (!TextUtils.isEmpty(descJson)) {
            data.mGameDescBean = GsonUtils.fromJson(descJson, GameDescBean.class);
        }
        if (starLvJson != null) {
            data.mStaLvBean = new StarLvBean(
                    starLvJson.getInt("mStar1"), starLvJson.getInt("mStar2"),
                    starLvJson.getInt("mStar3"));
        }
    }

    @Override
    public JSONObject levelScoreToJson(LevelScoreBean levelScoreBean) throws JSONException {
        JSONObject json2 = new JSONObject();
        json2.put("mId", levelScoreBean.mId);
        json2.put("mScore", levelScoreBean.mScore);
        json2.put("isOpen", levelScoreBean.isOpen);
        return json2;
    }

    @Override
    public void readLevelScore(JSONObject jsonObject) throws JSONException {
        int id = jsonObject.getInt("mId");
        LevelScoreBean data = this.mapStore.getLevelScore(id);
        // The score is fetched as a string and parsed. org.json's getString turns the number
        // written by levelScoreToJson into text, and non-numeric text makes parseLong throw
        // NumberFormatException.
        data.mScore = Long.parseLong(jsonObject.getString("mScore"));
        data.isOpen = jsonObject.getBoolean("isOpen");
        // Only levels that are open get logged.
        if (data.isOpen) {
            Logger.i("MapScoreJsonData", "(initScoreBeanByJson): " + data);
        }
    }
}
