/*
 * Converts org.json objects to Java maps and reads optional fields. TIER_SINGLE copies only
 * top-level entries, leaving nested JSONObject and JSONArray values as they are; TIER_ALL recurses
 * through fillMapDeep and fillList, turning every nested object into a HashMap and every array
 * into an ArrayList. In both modes JSON null becomes Java null. parseToMap chains the lenient
 * parseObject with the single-tier toMap, so null or malformed text gives an empty map, not null.
 */
package com.huawei.quickcard.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public enum MapOptions {
        TIER_SINGLE,
        TIER_ALL
    }

    /**
     * Returns null when the key is absent and throws JSONException when the value cannot be read
     * as a double.
     */
    public static Double optDouble(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.has(key)) {
            return Double.valueOf(jsonObject.getDouble(key));
        }
        return null;
    }

    /**
     * The default applies only when the key exists with an unreadable value; an absent key still
     * yields null, e.g. {"a":"x"} with key "a" gives the default while {} gives null.
     */
    public static Double optDoubleOrDefault(JSONObject jsonObject, String key, double defaultValue) {
        try {
            return optDouble(jsonObject, key);
        } catch (JSONException e) {
            return Double.valueOf(defaultValue);
        }
    }

    public static String optString(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject.has(key)) {
            return jsonObject.getString(key);
        }
        return null;
    }

    /**
     * Same rule as optDoubleOrDefault: an absent key returns null, not the default.
     */
    public static String optStringOrDefault(JSONObject jsonObject, String key, String defaultValue) {
        try {
            return optString(jsonObject, key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    private static void fillList(JSONArray jsonList, List<Object> list) {
        for (int i = 0; i < jsonList.length(); i++) {
            // isNull is true for JSONObject.NULL, which is stored as Java null rather than as that
            // sentinel.
            Object obj = jsonList.isNull(i) ? null : jsonList.opt(i);
            if (obj instanceof JSONObject) {
                Map<String, Object> childMap = new HashMap<>();
                fillMapDeep((JSONObject) obj, childMap);
                obj = childMap;
            } else if (obj instanceof JSONArray) {
                List<Object> childList = new ArrayList<>();
                fillList((JSONArray) obj, childList);
                obj = childList;
            }
            list.add(obj);
        }
    }

    /**
     * Entries are added to the caller's map, overwriting equal keys and keeping the rest.
     */
    public static void fillMap(JSONObject jsonObject, Map<String, Object> map) {
        fillMap(jsonObject, map, MapOptions.TIER_SINGLE);
    }

    public static void fillMap(JSONObject jsonObject, Map<String, Object> map, MapOptions options) {
        if (jsonObject == null) {
            return;
        }
        // Any option other than TIER_ALL, including null, gives the shallow copy.
        if (options == MapOptions.TIER_ALL) {
            fillMapDeep(jsonObject, map);
        } else {
            fillMapShallow(jsonObject, map);
        }
    }

    private static void fillMapDeep(JSONObject jsonObject, Map<String, Object> map) {
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object obj = jsonObject.isNull(key) ? null : jsonObject.opt(key);
            if (obj instanceof JSONObject) {
                Map<String, Object> childMap = new HashMap<>();
                fillMapDeep((JSONObject) obj, childMap);
                obj = childMap;
            } else if (obj instanceof JSONArray) {
                List<Object> childList = new ArrayList<>();
                fillList((JSONArray) obj, childList);
                obj = childList;
            }
            map.put(key, obj);
        }
    }

    private static void fillMapShallow(JSONObject jsonObject, Map<String, Object> map) {
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();
            map.put(key, jsonObject.isNull(key) ? null : jsonObject.opt(key));
        }
    }

    public static Map<String, Object> toMap(JSONObject jsonObject) {
        Map<String, Object> result = new HashMap<>();
        fillMap(jsonObject, result);
        return result;
    }

    public static Map<String, Object> toMap(JSONObject jsonObject, MapOptions options) {
        Map<String, Object> result = new HashMap<>();
        fillMap(jsonObject, result, options);
        return result;
    }

    public static JSONObject parseObject(String jsonString) {
        if (jsonString == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static Map<String, Object> parseToMap(String jsonString) {
        return toMap(parseObject(jsonString));
    }
}
