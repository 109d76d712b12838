/*
 * Readers for org.json objects that accept a null object and fall back to a default when a key is
 * missing or holds a value of the wrong type.
 */
package cm.hola.launcher.wallpaper.theme.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    /** The value under key when it has the default's type, else the default. */
    @SuppressWarnings("unchecked")
    public static <T> T getOrDefault(JSONObject json, String key, T defaultValue) {
        Object value = json == null ? null : json.opt(key);
        // The default's runtime class is the type check: with default "" a stored 5 yields "", and
        // so does an explicit JSON null, which opt returns as JSONObject.NULL. A null default
        // turns the check off and returns any value unchecked.
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return (T) value;
    }

    public static JSONObject getJsonObject(JSONObject json, String key, JSONObject defaultValue) {
        Object value = json == null ? null : json.opt(key);
        return value instanceof JSONObject ? (JSONObject) value : defaultValue;
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        // optLong also converts other numbers and numeric strings.
        return json == null ? defaultValue : json.optLong(key, defaultValue);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return json.optJSONArray(key);
    }

    public static String getJsonString(JSONObject json, String key) {
        return getOrDefault(json, key, "");
    }
}
