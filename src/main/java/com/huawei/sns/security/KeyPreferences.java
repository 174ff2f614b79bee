package com.huawei.sns.security;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appgallery.quicknotekit.AppContext2;

/**
 * A private preference file that holds one user's encrypted database key and the error counts of
 * opening and migrating the database. Writes are committed at once and report whether they were
 * saved.
 */
public class KeyPreferences {
    private final SharedPreferences preferences;

    public KeyPreferences(String fileName) {
        this(AppContext2.getAppContext(), fileName);
    }

    public KeyPreferences(Context context, String fileName) {
        this.preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean putString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean putInt(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }

    public boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }
}
