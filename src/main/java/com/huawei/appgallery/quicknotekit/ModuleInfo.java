/*
 * Mutable holder for one module's session: name, token, connection flag, login time and report,
 * cluster id, two flags, and two sorted concurrent maps, one for messages and one for string
 * extras. Only enabled and offlineFinished are volatile, so only their writes are guaranteed
 * visible to other threads; the other fields have no such guarantee.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.message.base.LoginReport;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.concurrent.ConcurrentSkipListMap;

public class ModuleInfo {
    private String name;

    private String token;

    private boolean connected;

    private long loginTime;

    private LoginReport loginReport;

    private String TAG = "ModuleInfo";

    /**
     * getMessages hands out this live map, so callers add and remove entries directly;
     * ConcurrentSkipListMap keeps keys sorted and allows concurrent access without locking.
     */
    private ConcurrentSkipListMap<String, SNSMessageBase> messages = new ConcurrentSkipListMap<>();

    private ConcurrentSkipListMap<String, String> extras = new ConcurrentSkipListMap<>();

    private long timestamp;

    private AuthErrorInfo config;

    /**
     * Starts true, so a new module counts as enabled until setEnabled(false).
     */
    private volatile boolean enabled = true;

    private volatile boolean offlineFinished;

    private String clusterId;

    public void setDescription(String description) {}

    /**
     * An empty or null key returns null before the lookup, because ConcurrentSkipListMap.get would
     * throw on a null key.
     */
    public String getExtra(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return extras.get(key);
    }

    public ConcurrentSkipListMap<String, SNSMessageBase> getMessages() {
        return messages;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setLoginReport(LoginReport loginReport) {
        this.loginReport = loginReport;
    }

    /**
     * A null or empty key or value is logged and dropped, since the map rejects null keys and
     * values; an existing key is overwritten.
     */
    public void putExtra(String key, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            LogX.error(TAG, "Invalid parameters");
            return;
        }
        extras.put(key, value);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getToken() {
        return token;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public AuthErrorInfo getConfig() {
        return config;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public LoginReport getLoginReport() {
        return loginReport;
    }

    public String getName() {
        return name;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Whether the offline messages of the current login have all arrived.
     */
    public boolean isOfflineFinished() {
        return offlineFinished;
    }

    public void setOfflineFinished(boolean offlineFinished) {
        this.offlineFinished = offlineFinished;
    }

    /**
     * The server cluster the routing service assigned to the module.
     */
    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }
}
