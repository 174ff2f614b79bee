/*
 * Filters incoming push messages by rejecting recently seen message ids and by checking message
 * actions against two allowlists, one for notification actions and one for pass-through actions.
 * The allowlists are a Base64-encoded JSON config that is decoded by storeData or loadLocalConfig
 * and persisted along with the time it was stored and the app version it was stored under.
 * isNotificationAction and isPassThroughAction first call refreshConfigIfNeeded, which either
 * keeps the cached config or starts a background remote fetch. If the in-memory sets are empty
 * they reload from local storage before testing the action.
 */
package com.huawei.appgallery.pushservice.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONException;
import com.huawei.appgallery.pushservice.bean.PushActionConfig;
import com.huawei.appgallery.pushservice.impl.PushManagerImpl;
import com.huawei.appgallery.quicknotekit.ConfigService;
import com.huawei.appgallery.quicknotekit.PushServiceLogger;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringConcatException;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.secure.android.common.util.SafeString;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 消息过滤
 */
public class MessageFilter {
    /**
     * Single shared instance, created when the class loads, so the constructor reads the persisted
     * cache state once.
     */
    private static final MessageFilter instance = new MessageFilter();

    /**
     * 近期消息id队列
     */
    private static final ArrayBlockingQueue<String> recentMsgIds = new ArrayBlockingQueue<>(50);

    private final StringConcatException configService = new StringConcatException("PushService", "ConfigService");

    private volatile Set<String> passThroughActions;

    private volatile Set<String> notificationActions;

    /**
     * Millisecond time when the allowlist was last stored; 0 means nothing has been stored yet and
     * drives the built-in default path in refreshConfigIfNeeded.
     */
    private volatile long cacheTime = 0L;

    /**
     * App version the stored allowlist belongs to; a mismatch with appVersion forces a remote
     * fetch.
     */
    private volatile int cachedAppVersion = 0;

    /**
     * Stays 0 when no application context is available at construction.
     */
    private int appVersion = 0;

    private MessageFilter() {
        cacheTime = configService.getLong("push_config_action_allowlist_cache_time", 0L);
        cachedAppVersion = configService.getInt("push_config_action_allowlist_app_version", 0);
        Context applicationContext = PushManagerImpl.getContext();
        if (applicationContext != null) {
            appVersion = DeviceInfo2.getAppFlavor(applicationContext);
        }
    }

    /**
     * 记录近期消息id, 若已存在则返回true
     */
    public synchronized static boolean isDuplicateMsg(String msgId) {
        // The check-then-insert runs under the class lock, so two threads with the same id cannot
        // both see it as new.
        boolean isDuplicate = false;
        if (recentMsgIds.contains(msgId)) {
            isDuplicate = true;
        } else {
            // When the queue is full, drop the oldest id first so the offer below has room; for
            // example, with 50 ids queued, the 51st new id evicts the first.
            if (recentMsgIds.remainingCapacity() < 1) {
                recentMsgIds.poll();
            }
            if (!recentMsgIds.offer(msgId)) {
                PushServiceLogger.INSTANCE.info("MessageFilter", "cacheMsgIdsQueue offer fail");
            }
        }
        PushServiceLogger.INSTANCE.info("MessageFilter", "isDuplicateMsg duplicate =" + isDuplicate);
        return isDuplicate;
    }

    public static MessageFilter getInstance() {
        return instance;
    }

    /**
     * Runs from refreshConfigIfNeeded on an IO task; the result arrives later in the listener, and
     * a failed fetch leaves the current sets and cache time unchanged.
     */
    private void fetchConfig() {
        ServiceManager.getManager().lookup("ConfigService").create(ConfigService.class).fetchUserConfig(true).addOnCompleteListener(result -> {
            if (result.isSuccessful()) {
                String value = result.getResult().get("push_config_action_allowlist");
                PushServiceLogger.INSTANCE.info("MessageFilter", "storeData form configService");
                storeData(value);
            }
        });
    }

    /**
     * Does nothing for an empty value. On success it replaces both sets and persists the raw
     * value, timestamp and version together, so the next refreshConfigIfNeeded sees a fresh cache;
     * only a JSONException is caught.
     */
    private void storeData(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                byte[] bytes = SafeBase64.decode(value, Base64.DEFAULT);
                PushActionConfig config = com.alibaba.fastjson.JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), PushActionConfig.class);
                passThroughActions = new HashSet<>(config.getActionPassThrough());
                notificationActions = new HashSet<>(config.getActionNotification());
                cacheTime = System.currentTimeMillis();
                configService.putSecretString("push_config_action_allowlist", value);
                configService.putLong("push_config_action_allowlist_cache_time", cacheTime);
                cachedAppVersion = appVersion;
                configService.putInt("push_config_action_allowlist_app_version", cachedAppVersion);
            } catch (JSONException e) {
                PushServiceLogger.INSTANCE.error("MessageFilter", "allowAction parseArray error");
            }
        }
    }

    /**
     * Rebuilds both sets from the persisted value and restores cacheTime, but leaves
     * cachedAppVersion as it was; an empty stored value changes nothing.
     */
    private void loadLocalConfig() {
        String config = configService.getSecretString("push_config_action_allowlist", "");
        if (!TextUtils.isEmpty(config)) {
            byte[] bytes = SafeBase64.decode(config, Base64.DEFAULT);
            PushActionConfig pushActionConfig = com.alibaba.fastjson.JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), PushActionConfig.class);
            passThroughActions = new HashSet<>(pushActionConfig.getActionPassThrough());
            notificationActions = new HashSet<>(pushActionConfig.getActionNotification());
            cacheTime = configService.getLong("push_config_action_allowlist_cache_time", 0L);
        }
    }

    /**
     * Decides between the built-in default, the cached config and a remote fetch.
     */
    public void refreshConfigIfNeeded() {
        long currentTime = System.currentTimeMillis();
        // Reloads the persisted time in case it was set after construction.
        if (cacheTime == 0) {
            cacheTime = configService.getLong("push_config_action_allowlist_cache_time", 0L);
        }
        // No stored config yet: install the built-in default. Because storeData sets cacheTime and
        // cachedAppVersion, the expiry and version checks below then pass, but the code still
        // falls through to a remote fetch.
        if (cacheTime == 0) {
            PushServiceLogger.INSTANCE.info("MessageFilter", "storeData form default action");
            storeData("eyJhY3Rpb25Ob3RpZmljYXRpb24iOlsidWk6Ly9UZWFtU2VydmljZS9jcmVhdGV0ZWFtIiwidWk6Ly9Nb2R1bGVTTlMvTm9ybWFsR3JvdXBBY3Rpdml0eSIsInVpOi8vTW9kdWxlU05TL0dyb3VwQ2hhdEFjdGl2aXR5IiwidWk6Ly9Nb2R1bGVTTlMvU2luZ2xlQ2hhdEFjdGl2aXR5IiwidWk6Ly9Nb2R1bGVTTlMvVmlkZW9BY3Rpdml0eSIsInVpOi8vTW9kdWxlU05TL1VzZXJOb3RpZnlBY3Rpdml0eSIsInVpOi8vTW9kdWxlU05TL0NvbnZlcnNhdGlvbkFjdGl2aXR5Il0sImFjdGlvblBhc3NUaHJvdWdoIjpbImFwaTovL01vZHVsZVNOUy9JUHVzaE1zZy9nZXRQdXNoTXNnIiwiYXBpOi8vVGVhbVNlcnZpY2UvSUdyb3VwVG9kby9ub3RpZnlHcm91cFRvZG9SZWZyZXNoIiwiYXBpOi8vVGVhbVNlcnZpY2UvSVRlYW1TZXJ2aWNlVXBkYXRlL25vdGlmeVRlYW1TZXJ2aWNlUmVmcmVzaENhY2hlIl19");
        } else if (currentTime <= (cacheTime + 604800000L)
                && appVersion == cachedAppVersion) {
            PushServiceLogger.INSTANCE.info("MessageFilter", "get config push_config_action_allowlist from local cache success");
            return;
        }

        if (currentTime > cacheTime + 604800000L) {
            PushServiceLogger.INSTANCE.info("MessageFilter", "push_config_action_allowlist config local cache expired");
        }
        if (appVersion != cachedAppVersion) {
            PushServiceLogger.INSTANCE.info("MessageFilter", "push_config_action_allowlist config version diff");
        }
        // 使用io线程更新config
        TaskUtils.runIoAsync(() -> {
            fetchConfig();
            return true;
        });
    }

    public boolean isNotificationAction(String action) {
        refreshConfigIfNeeded();
        if (notificationActions == null || notificationActions.size() == 0) {
            loadLocalConfig();
        }
        int paramIndex = action.indexOf('?');
        if (paramIndex != -1) {
            action = SafeString.substring(action, 0, paramIndex);
        }
        return notificationActions.contains(action);
    }

    public boolean isPassThroughAction(String action) {
        refreshConfigIfNeeded();
        // Same flow as isNotificationAction, but reloads and tests the pass-through set.
        if (passThroughActions == null || passThroughActions.size() == 0) {
            loadLocalConfig();
        }
        int paramIndex = action.indexOf('?');
        if (paramIndex != -1) {
            action = SafeString.substring(action, 0, paramIndex);
        }
        return passThroughActions.contains(action);
    }
}
