/*
 * Static readers that turn absent or null JSON fields into defaults.
 */
package in.selredex.vodafonecaf.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads response fields; a missing or null key gives "" or 0.
 */
public class JsonUtil {

    public static String getString(JSONObject jsonObject, String key) {
        // isNull is true for an absent key and for an explicit JSON null, so neither reaches
        // optString, which would give the text "null" for JSONObject.NULL.
        return jsonObject.isNull(key) ? "" : jsonObject.optString(key);
    }

    public static long getLong(JSONObject jsonObject, String key) {
        return jsonObject.optLong(key, 0);
    }

    public static JSONObject getJsonObject(JSONArray jsonArray, int index) throws JSONException {
        return jsonArray.getJSONObject(index);
    }
}
