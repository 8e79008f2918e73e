/*
 * Keeps two separate sets of level guides. One is a bundled set parsed from supplied JSON and
 * indexed by guide id. The other is a list persisted through GameStorage as a JSON string. The
 * persisted list is read lazily on the first getGuides call and replaced in memory and in storage
 * by saveGuides. getGuide consults only the bundled index, never the persisted list. Both sets use
 * the same JSON array format, one object per guide.
 */
package sg.bigo.game.game.levelguide;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.game.game.proto.levelguide.LevelGuideBean;
import sg.bigo.game.game.utils.GameStorage;
import sg.bigo.log.Logger;

class LocalLevelGuideDataSource implements LevelGuideDataSource {
    /**
     * Persisted list; null until it is first read or saved.
     */
    private List<LevelGuideBean> guides;
    /**
     * Bundled guides keyed by guideId, filled only by loadAssertData, so lookups return null until
     * that has run.
     */
    private SparseArray<LevelGuideBean> guidesById = new SparseArray<LevelGuideBean>();

    @Override
    public List<LevelGuideBean> getGuides() {
        ensureGuidesLoaded();
        return guides;
    }

    @Override
    public void saveGuides(List<LevelGuideBean> newGuides) {
        // Memory is updated along with storage, so getGuides returns the new list without parsing
        // it again.
        guides = newGuides;
        GameStorage.Companion.setLevelGuide(serializeGuides(newGuides));
    }

    @Override
    public LevelGuideBean getGuide(int levelId) {
        return guidesById.get(levelId);
    }

    @Override
    public void loadAssertData(String content) {
        // Each bundled guide is flagged as having a local guidance image. A repeated guideId
        // overwrites the earlier entry: two objects with guideId 3 leave only the second. Calling
        // this again adds to the index without clearing it.
        List<LevelGuideBean> beans = parseGuides(content);
        Logger.i("LevelGuideLocalDataManager", "(initLocalAssertLevelGuideData): " + beans.size());

        for (LevelGuideBean bean : beans) {
            bean.isGuidanceImgLocal = true;
            Logger.i("LevelGuideLocalDataManager", "(initLocalAssertLevelGuideData): " + bean);
            guidesById.put(bean.guideId, bean);
        }
    }


    private void ensureGuidesLoaded() {
        // Parsed only once. An empty or broken stored string gives an empty list, which is then
        // cached, so storage is not read again.
        if (guides == null) {
            guides = parseGuides(GameStorage.Companion.getLevelGuide());
        }
    }

    // region helpers
    private List<LevelGuideBean> parseGuides(String content) {
        List<LevelGuideBean> beans = new ArrayList<LevelGuideBean>();
        // Never returns null; empty content gives an empty list.
        if (TextUtils.isEmpty(content)) {
            return beans;
        }
        try {
            // On malformed JSON, the guides parsed before the error are kept. For example, if
            // element 2 is not an object, elements 0 and 1 are returned; if the content is not an
            // array at all, the list is empty.
            JSONArray ja = new JSONArray(content);
            int size = ja.length();
            for (int i = 0; i < size; ++i) {
                JSONObject jo = ja.getJSONObject(i);
                LevelGuideBean bean = new LevelGuideBean();
                // The opt getters fill missing keys with 0 or an empty string instead of failing.
                bean.guideId = jo.optInt("guideId");
                bean.title = jo.optString("title");
                bean.indexImg = jo.optString("indexImg");
                // Descriptions go in through setters and are written back in serializeGuides
                // through the matching Original getters.
                bean.setIndexDescription(jo.optString("indexDes"));
                bean.guidanceImg = jo.optString("guidanceImg");
                bean.setGuidanceDescription(jo.optString("guidanceDes"));
                bean.guidanceImgType = jo.optInt("guidanceImgType");
                beans.add(bean);
            }
        } catch (JSONException e) {
            Logger.i("LevelGuideLocalDataManager", "(getLevelGuideBeans): json error: " + content);
        }
        return beans;
    }

    /**
     * Writes the same keys that parseGuides reads, so a saved list can be parsed back.
     * isGuidanceImgLocal is not written.
     */
    private String serializeGuides(List<LevelGuideBean> list) {
        JSONArray ja = new JSONArray();
        try {
            for (LevelGuideBean levelGuideBean : list) {
                JSONObject object = new JSONObject();
                object.put("guideId", levelGuideBean.guideId);
                object.put("title", levelGuideBean.title);
                object.put("indexImg", levelGuideBean.indexImg);
                object.put("indexDes", levelGuideBean.getIndexDescriptionOriginal());
                object.put("guidanceImg", levelGuideBean.guidanceImg);
                object.put("guidanceDes", levelGuideBean.getGuidanceDescriptionOriginal());
                object.put("guidanceImgType", levelGuideBean.guidanceImgType);

                ja.put(object);
            }
        } catch (JSONException e) {
            Logger.i("LevelGuideLocalDataManager", "(getLevelGuideDataStr): json error");
        }
        return ja.toString();
    }
    // endregion
}
