/*
 * Holds the settings for a share session as private fields behind getters and setters: app id,
 * name, an enabled flag, integer mode and provider, token, room id, secret, timeout, an auto-retry
 * flag and a target class. Each setter stores its argument as given without validation, and two of
 * them also call Logger with a tag and a message. No order of calls is enforced, so each getter
 * returns null, 0 or false until its setter has run.
 */
package com.huawei.cloudservice.mediasdk.capability.entry;

import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * Share configuration.
 */
public class HwShareConfig {
    private String appId;
    private String name;
    private boolean enabled = false;
    /**
     * Share mode.
     */
    private int mode;
    /**
     * Share provider.
     */
    private int provider;
    private String token;

    /**
     * Room number.
     */
    private String roomId;

    private String secret;

    private int timeout;

    private boolean autoRetry;

    /**
     * Raw Class type, so any class object is accepted with no generic bound.
     */
    private Class targetClass;

    public String getName() {
        return name;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTargetClass(Class targetClass) {
        // getName() runs before the assignment, so a null argument throws NullPointerException and
        // keeps the previous target class.
        Logger.d("TAG", "targetClass:" + targetClass.getName());
        this.targetClass = targetClass;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMode() {
        return mode;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public String getSecret() {
        return secret;
    }

    public void setProvider(int provider) {
        this.provider = provider;
        // The field is assigned before the log call, so it is already updated by the time the
        // message is written.
        Logger.d("HwShareConfig", "setProvider:" + provider);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getAppId() {
        return appId;
    }

    public int getProvider() {
        return provider;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }
}
