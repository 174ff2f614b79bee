/*
 * Serves config values by key from encrypted local storage. It falls back to the remote
 * ConfigService when the cached entry is empty, stale, or written under a different appVersion.
 * Each key has two companion entries, key__last_update_time and key__last_app_version, which the
 * remote path writes together with the value. Results come back as a Task: completed at once on a
 * cache hit, and after the remote fetch otherwise. One lazily built instance is shared across the
 * process.
 */
package com.huawei.appgallery.pushservice.impl;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.ConfigService;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.PushServiceLogger;
import com.huawei.appgallery.quicknotekit.StringConcatException;
import com.huawei.appgallery.quicknotekit.StringLookup;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;

public class ConfigServiceCache {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile ConfigServiceCache instance;

    private final StringConcatException storage;
    private final ConfigService configService;

    /**
     * Stays 0 when no context is available at construction; each entry's stored version is
     * compared against it.
     */
    private int appVersion = 0;

    private ConfigServiceCache() {
        final String PREFERENCE_NAME = "ConfigService";
        storage = new StringConcatException("PushService", PREFERENCE_NAME);

        Context context = PushManagerImpl.getContext();
        if (context != null) {
            appVersion = DeviceInfo2.getAppFlavor(context);
        }

        // Looked up once and may be null; getConfig checks for null on the path where the stored
        // version matches.
        configService = ServiceManager.getManager()
                .lookup("ConfigService").create(ConfigService.class);
    }

    public static ConfigServiceCache getInstance() {
        if (instance == null) {
            synchronized (ConfigServiceCache.class) {
                if (instance == null) {
                    instance = new ConfigServiceCache();
                }
            }
        }

        return instance;
    }

    /**
     * ttl is in milliseconds, since it is added to a System.currentTimeMillis stamp.
     */
    public Task<String> getConfig(String key, long ttl) {
        TaskCompletion<String> completion = new TaskCompletion<>();

        String val = storage.getSecretString(key, "");
        final String TIME_SUFFIX = "__last_update_time";
        String timeKey = key + TIME_SUFFIX;
        long now = System.currentTimeMillis();
        long lastUpdateTime = storage.getLong(timeKey, 0);
        final String VERSION_SUFFIX = "__last_app_version";
        String versionKey = key + VERSION_SUFFIX;
        int oldVersion = storage.getInt(versionKey, 0);
        // An entry written under another app version is ignored, and the code goes straight to the
        // remote fetch.
        if (oldVersion == appVersion) {
            // A negative ttl counts as 0, so a cached value is then served only within the same
            // millisecond it was stored.
            if (ttl < 0) ttl = 0;
            // Example: for a value stored at 1,000,000 with ttl 60,000, a call at 1,050,000 hits
            // the cache and one at 1,070,000 refetches. A stamp of 0 means the value was never
            // stored.
            if (!StringUtils2.isEmpty(val) && lastUpdateTime > 0 && now <= lastUpdateTime + ttl) {
                PushServiceLogger.INSTANCE.info("ConfigServiceProvider", "get config " + key + " from local cache success");
                completion.setResult(val);
                return completion.getTask();
            } else if (!StringUtils2.isEmpty(val)) {
                PushServiceLogger.INSTANCE.info("ConfigServiceProvider", "config " + key + " local cache expired");
            }

            if (configService == null) {
                PushServiceLogger.INSTANCE.error("ConfigServiceProvider", "get ConfigService module error");
                completion.setResult(null);
                return completion.getTask();
            }
        }

        // The completion is set from this listener, so callers must wait on the returned task.
        configService.fetchUserConfig(true).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                StringLookup lookup = task.getResult();
                if (lookup != null) {
                    String configValue = lookup.get(key);
                    // The value is returned to the caller even when empty, but only a non-empty
                    // value is cached.
                    completion.setResult(configValue);

                    if (!StringUtils2.isEmpty(configValue)) {
                        PushServiceLogger.INSTANCE.info("ConfigServiceProvider", "get config " + key + " from remote success");
                        PushServiceLogger.INSTANCE.info("ConfigServiceProvider", "cache config key " + key);
                        storage.putSecretString(key, configValue);
                        storage.putLong(key + TIME_SUFFIX, System.currentTimeMillis());
                        // The stamp and version are written with the value so the next call can
                        // pass the freshness and version checks.
                        storage.putInt(key + VERSION_SUFFIX, appVersion);
                    } else {
                        PushServiceLogger.INSTANCE.error("ConfigServiceProvider", "get config " + key + " from remote failure");
                    }
                } else {
                    completion.setResult(null);
                    PushServiceLogger.INSTANCE.error("ConfigServiceProvider", "get config " + key + " from remote failure");
                }
            } else {
                PushServiceLogger.INSTANCE.error("ConfigServiceProvider", "get config " + key + " from remote failure");
                completion.setResult(null);
            }

        });

        return completion.getTask();
    }
}
