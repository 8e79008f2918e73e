// Stand-in for the Bigo common library's JsonHelper.
package sg.bigo.common;

import org.json.JSONObject;

public final class JsonHelper {
    private JsonHelper() {
    }

    /** The value under the key as a string, or null when the object or the key is missing. */
    public static String getString(JSONObject json, String key) {
        return json == null ? null : json.optString(key, null);
    }
}
