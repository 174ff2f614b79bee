/*
 * Keeps ints and strings in a private SharedPreferences file whose name is built from the current
 * user id plus "Cnt". Writes use commit, which blocks until the write finishes and returns whether
 * it succeeded.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    private SharedPreferences preferences = null;

    public PrefsStore() {
        // The user id is read once, here, so an instance goes on using the same file even if the
        // account changes later.
        String fileName = HashKeyUtil.buildKeyName(AccountManager.getInstance().getUserId(), "Cnt");
        this.preferences = AppContext2.getAppContext()
                .getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * <p>
     * 持久化整型数据
     */
    
    public boolean putInt2(String key, int value) {
        return this.preferences.edit().putInt(key, value).commit();
    }

    
    public int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }

    /**
     * <p>
     * 持久化字符串类型数据
     */
    
    public boolean putString2(String key, String value) {
        return this.preferences.edit().putString(key, value).commit();
    }

    
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    
    public void clear2() {
        // The boolean that commit returns is dropped here, unlike in the put methods.
        this.preferences.edit().clear().commit();
    }
}
