package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Values of several types kept in one private preferences file.
 */
public class BasePreferences {
    private final SharedPreferences preferences;

    public BasePreferences(Context context, String fileName) {
        this.preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** Stores an Integer, Long, Boolean or String; other values are stored as their text. */
    public boolean putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        return editor.commit();
    }

    public boolean putString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    /** The stored text, "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public boolean removeKey(String key) {
        return preferences.edit().remove(key).commit();
    }

    /** Removes every entry of the file. */
    public boolean clearAll() {
        return preferences.edit().clear().commit();
    }

    /** A copy of every stored entry. */
    public Map<String, ?> getAll() {
        return new HashMap<>(preferences.getAll());
    }
}
