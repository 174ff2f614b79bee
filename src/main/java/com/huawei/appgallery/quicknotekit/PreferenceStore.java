/*
 * A process-wide singleton, created when the class loads, over a SecureSharedPreferences store
 * named "check_update".
 */
package com.huawei.appgallery.quicknotekit;

public class PreferenceStore extends SecureSharedPreferences {
    private static PreferenceStore instance = new PreferenceStore();

    private PreferenceStore() {
        super("check_update");
    }

    public static PreferenceStore getInstance() {
        return instance;
    }
}
