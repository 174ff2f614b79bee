/*
 * Stores, reads and removes strings in a private SharedPreferences file opened once in the
 * constructor. Each write waits for the disk and reports whether it succeeded.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one private preferences file.
 */
public class BaseSp {
    private final SharedPreferences preferences;

    public BaseSp(Context context, String fileName) {
        // Taking the application context keeps this object from holding on to an Activity passed
        // in.
        this.preferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean putValue(String key, String value) {
        // commit writes synchronously and returns false if the write to disk failed.
        return preferences.edit().putString(key, value).commit();
    }

    /** The stored value, "" when there is none. */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    public boolean removeKey(String key) {
        return preferences.edit().remove(key).commit();
    }

    public boolean clear() {
        return preferences.edit().clear().commit();
    }
}
