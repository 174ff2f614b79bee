/*
 * Supplies the cno and code settings, read once from the app's string resources wd_cno and
 * wd_code, and returns a fixed default for any key that did not load. getInstance keeps a
 * singleton only after a full successful load; until then each call builds a new instance and
 * retries, so a failing resource is looked up again every time.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.HashMap;

public final class ConfigHelper {
    private static final String[] KEYS = {"cno", "code"};
    private static ConfigHelper instance = null;
    private boolean loaded = false;
    private HashMap<String, String> values = new HashMap<>();

    private ConfigHelper() {}

    private void loadConfig(Context context) {
        try {
            if (this.values.isEmpty()) {
                for (String key : KEYS) {
                    // getIdentifier returns 0 for a missing name and getString then throws, which
                    // the catch turns into loaded false; keys read before the failure stay in
                    // values.
                    String id = context.getString(context.getResources().getIdentifier("wd_" + key, "string", context.getPackageName()));
                    this.values.put(key, id);
                }
                this.loaded = true;
            }
        } catch (Exception e) {
            AppStoreLogger.warn("ConfigHelper", "load config.xml exception:" + e.toString());
            this.loaded = false;
        }
    }

    public static synchronized ConfigHelper getInstance() {
        if (instance == null || !instance.loaded) {
            Context context = ApplicationWrapper.getInstance().getContext();
            instance = new ConfigHelper();
            instance.loadConfig(context);
        }
        return instance;
    }

    public String getCno() {
        return getValue("cno", "4017239");
    }

    public String getValue(String key, String defaultValue) {
        HashMap<String, String> hashMap = this.values;
        return (hashMap == null || !hashMap.containsKey(key)) ? defaultValue : this.values.get(key);
    }

    public String getCode() {
        return getValue("code", "0200");
    }
}
