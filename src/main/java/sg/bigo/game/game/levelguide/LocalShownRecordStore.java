/*
 * Records which level guides have been shown, as a set of ids kept in memory and persisted through
 * GameStorage as a JSON array of integers. The set is loaded lazily on the first query or mark,
 * and each newly marked id rewrites the whole stored array.
 */
package sg.bigo.game.game.levelguide;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

import sg.bigo.game.game.utils.GameStorage;
import sg.bigo.log.Logger;

class LocalShownRecordStore implements ShownRecordStore {
    private HashSet<Integer> shownIds;

    @Override
    public boolean isShown(int levelId) {
        ensureLoaded();
        return shownIds.contains(levelId);
    }

    @Override
    public void markShown(int levelId) {
        ensureLoaded();
        // A duplicate skips the write, so marking the same id twice saves only once.
        if (!shownIds.contains(levelId)) {
            shownIds.add(levelId);
            saveShownIds(shownIds);
        }
    }

    private void ensureLoaded() {
        if (shownIds == null) {
            shownIds = loadShownIds();
        }
    }

    private HashSet<Integer> loadShownIds() {
        HashSet<Integer> ids = new HashSet<>();
        String value = GameStorage.Companion.getShownLevelGuideIds();
        // Empty storage gives an empty set. Malformed JSON fails in the JSONArray constructor,
        // before any id is added, so the set is returned empty.
        if (TextUtils.isEmpty(value)) {
            return ids;
        }
        try {
            JSONArray ja = new JSONArray(value);
            int size = ja.length();
            for (int i = 0; i < size; i++) {
                // optInt turns entries that cannot be read as a number into 0.
                int guideId = ja.optInt(i);
                ids.add(guideId);
            }
        } catch (JSONException e) {
            Logger.i("LevelGuideShownManager", "(getShownLevelGuideIds): json error: " + ids);
        }
        return ids;
    }

    private void saveShownIds(HashSet<Integer> levels) {
        JSONArray ja = new JSONArray();
        // The stored order follows HashSet iteration and carries no meaning.
        for (Integer level : levels) {
            ja.put(level);
        }
        GameStorage.Companion.setShownLevelGuideIds(ja.toString());
    }
}
