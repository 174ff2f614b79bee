/*
 * Wraps a SharedPreferences held in sp with one getter and one putter per value type, plus remove,
 * contains and clear. The subclass must open the file into sp before any call, or each method
 * throws a NullPointerException.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.SharedPreferences;

/**
 * Typed reads and writes on one SharedPreferences file, which the subclass opens into sp. Writes
 * are applied at once.
 */
public abstract class BaseSharedPref {
    protected SharedPreferences sp;

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so no
        // success result can be returned and a read right after sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    /**
     * Removes every key in the file, including keys written by other code sharing the same file
     * name.
     */
    public void clear() {
        sp.edit().clear().apply();
    }
}
