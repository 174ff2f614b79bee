/*
 * Process-wide settings store backed by the SharedPreferences file "cloudbacksettings", reached
 * through getInstance or getDefault. The single instance is created by a holder class and bound
 * lazily: until a non-null Context is supplied, prefs stays null, so every setter does nothing and
 * every getter returns false. Writes use commit, so they finish before the setter returns. The
 * upgrade flags are integer keys read as booleans, and resetForcedUpgrade clears both.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appgallery.drive.docs.utils.SharedPreferenceUtil;

public class GlobalModuleSettings {
    private Context appContext = null;
    private SharedPreferences prefs = null;

    private GlobalModuleSettings() {
    }

    /**
     * Binds the preferences on any call where they are still missing, so a call with a null
     * context does not block a later call with a real one; once bound, the context argument is
     * ignored.
     */
    public static GlobalModuleSettings getInstance(Context context) {
        if (InstanceHolder.instance.prefs == null || InstanceHolder.instance.appContext == null) {
            InstanceHolder.instance.initPrefs(context);
        }
        return InstanceHolder.instance;
    }

    private void initPrefs(Context context) {
        if (context != null) {
            // The application context is kept instead of the given one, so a short-lived context
            // passed in is not retained.
            this.appContext = context.getApplicationContext();
            this.prefs = SharedPreferenceUtil.getSharedPreferences(this.appContext, "cloudbacksettings");
        }
    }

    public static GlobalModuleSettings getDefault() {
        return getInstance(AppContext.getAppContext());
    }

    public void setInt(String key, int value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt(key, value);
            edit.commit();
        }
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean(key, value);
            edit.commit();
        }
    }

    public boolean isSupported() {
        return false;
    }

    /**
     * Synchronized, unlike readBoolean, though both return the stored value, or false when the key
     * or the preferences are missing.
     */
    public synchronized boolean getBoolean(String key) {
        if (this.prefs == null) {
            return false;
        }
        return this.prefs.getBoolean(key, false);
    }

    /**
     * Writes exactly as setInt does.
     */
    public void setIntPref(String key, int value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt(key, value);
            edit.commit();
        }
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean readBoolean(String key) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, false);
        }
        return false;
    }

    /**
     * Whether an update of the app is forced: "forcedUpdate" holds a value other than 0.
     */
    public boolean isForceUpgrade() {
        return this.prefs != null && this.prefs.getInt("forcedUpdate", 0) != 0;
    }

    /**
     * Whether an update of the app is pending: "upgradeType" holds a value other than 0.
     */
    public boolean isUpgradeRequired() {
        return this.prefs != null && this.prefs.getInt("upgradeType", 0) != 0;
    }

    /**
     * Zeroes both keys, after which isForceUpgrade and isUpgradeRequired both return false.
     */
    public void resetForcedUpgrade() {
        AppLog.info("GlobalModuleSetting", "resetForcedUpgrade");
        setInt("forcedUpdate", 0);
        setIntPref("upgradeType", 0);
    }

    private static class InstanceHolder {
        private static GlobalModuleSettings instance = new GlobalModuleSettings();
    }
}
