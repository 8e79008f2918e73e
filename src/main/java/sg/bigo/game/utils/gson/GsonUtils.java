/*
 * Wraps one static Gson. Both fromJson overloads catch parse errors, log the message and return
 * null, so callers must check for null; toJson passes straight through.
 */
package sg.bigo.game.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import sg.bigo.log.Logger;

/**
 * One shared Gson for the app's JSON (de)serialisation. Text that does not parse gives null.
 */
public class GsonUtils {

    private static final String TAG = "GsonUtils";
    private static final Gson sGson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (JsonParseException e) {
            Logger.e(TAG, "fromJson failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Overload for generic targets such as a list of some element type, which a Class object
     * cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        try {
            return sGson.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger.e(TAG, "fromJson failed: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object src) {
        return sGson.toJson(src);
    }
}
