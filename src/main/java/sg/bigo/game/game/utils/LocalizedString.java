/*
 * Holds a JSON object of texts keyed EN, HI and ID and returns the one that matches the current
 * app language, falling back to English. The raw JSON is kept as given.
 */
package sg.bigo.game.game.utils;

import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.game.locale.LocaleManager;

public class LocalizedString {

    private String en;
    private String id;
    private String hi;
    private String rawJson;

    public LocalizedString(String rawJson) {
        this.rawJson = rawJson;

        // On malformed JSON the error is only printed and all three texts stay null. A missing key
        // yields an empty string from optString.
        try {
            JSONObject json = new JSONObject(rawJson);
            en = json.optString("EN");
            hi = json.optString("HI");
            id = json.optString("ID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getOriginal() {
        return rawJson;
    }

    public String getLocalized() {
        String language = LocaleManager.getLanguage();
        // Codes match in lowercase only: hi and id pick their texts, and any other code, such as
        // fr, falls back to en.
        switch (language) {
            case "hi":
                return hi;

            case "id":
                return id;
        }
        return en;
    }

    @Override
    public String toString() {
        return "PlusString{" +
                "original='" + rawJson + '\'' +
                '}';
    }
}
