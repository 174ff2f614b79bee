package com.huawei.appgallery.quicknotekit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one field of a JSON object given as text. Text that is not a JSON object, or a missing
 * field, gives null.
 */
public final class JsonParser {
    private static final String TAG = "JsonParser";

    private JsonParser() {
    }

    /**
     * The field as text: a nested object or array comes back as its JSON text.
     */
    public static String getJsonString(String json, String key) {
        JSONObject object = parse(json);
        if (object == null || object.isNull(key)) {
            return null;
        }
        return object.opt(key).toString();
    }

    public static JSONArray getJsonArray(String json, String key) {
        JSONObject object = parse(json);
        return object == null ? null : object.optJSONArray(key);
    }

    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            DriveDocsLogger.error(TAG, "not a JSON object");
            return null;
        }
    }
}
