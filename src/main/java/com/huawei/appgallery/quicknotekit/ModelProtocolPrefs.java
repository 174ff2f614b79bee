/*
 * Keeps one process-wide handle on a private SharedPreferences file and gives typed reads and
 * writes over it. Reads that throw return the caller's default and remove the key, so a stored
 * value of the wrong type fails only once. Writes commit synchronously, and failures are logged
 * and swallowed.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

final class ModelProtocolPrefs {
    /**
     * Created eagerly when the class loads, so ApplicationWrapper must already hold a context
     * before this class is first used.
     */
    private static final ModelProtocolPrefs instance = new ModelProtocolPrefs();
    private SharedPreferences prefs;

    private ModelProtocolPrefs() {
        this.prefs = ApplicationWrapper.getInstance().getContext().getSharedPreferences("model_protocl_data", Context.MODE_PRIVATE);
    }

    public static ModelProtocolPrefs getInstance() {
        return instance;
    }

    public long getLong(String str, long j) {
        try {
            return this.prefs.getLong(str, j);
        } catch (Exception unused) {
            AgreementItem.instance.error("SP", "getLong error!!key:" + str);
            // For example, reading a key that holds a String with getLong throws
            // ClassCastException. The key is then removed and j is returned, and the next read
            // finds nothing and returns j without an error.
            this.prefs.edit().remove(str).commit();
            return j;
        }
    }

    public String getString(String str, String str2) {
        try {
            return this.prefs.getString(str, str2);
        } catch (Exception unused) {
            AgreementItem.instance.error("SP", "getString error!!key:" + str);
            this.prefs.edit().remove(str).commit();
            return str2;
        }
    }

    public void remove2(String str) {
        try {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.remove(str);
            // commit writes on the calling thread. Its boolean result is ignored, so a write that
            // returns false goes unnoticed.
            edit.commit();
        } catch (Exception unused) {
            AgreementItem.instance.error("SP", "remove error key:" + str);
        }
    }

    public boolean getBoolean(String str, boolean z) {
        try {
            return this.prefs.getBoolean(str, z);
        } catch (Exception unused) {
            AgreementItem.instance.error("SP", "getBoolean error!!key:" + str);
            this.prefs.edit().remove(str).commit();
            return z;
        }
    }

    public void putLong(String str, long j) {
        try {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putLong(str, j);
            edit.commit();
        } catch (Exception unused) {
            AgreementItem.instance.error("SP", "putLong error!!key:" + str);
        }
    }

    public void putString(String str, String str2) {
        try {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putString(str, str2);
            edit.commit();
        } catch (Exception unused) {
            AgreementItem.instance.error("SP", "putString error!!key:" + str);
        }
    }

    public void putBoolean(String str, boolean z) {
        try {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putBoolean(str, z);
            edit.commit();
        } catch (Exception unused) {
            AgreementItem.instance.error("SP", "putBoolean error!!key:" + str);
        }
    }
}
