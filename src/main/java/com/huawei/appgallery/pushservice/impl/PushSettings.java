/*
 * Holds the push settings as an in-memory copy of values kept in the PushService/DataStorage
 * store. The constructor loads them once, each persisted setter updates its field and writes it
 * through, and the getters read only memory. sessionId and originId live only in memory and are
 * not persisted. reset wipes the store and reloads the defaults.
 */
package com.huawei.appgallery.pushservice.impl;

import android.os.Build;

import com.huawei.appgallery.quicknotekit.PushConfig;
import com.huawei.appgallery.quicknotekit.StringConcatException;

public class PushSettings {
    /**
     * Built eagerly, so the stored settings are loaded when the class initialises.
     */
    private static final PushSettings instance = new PushSettings();

    private final StringConcatException storage;

    private static final String KEY_PUSH_TYPE = "pushType";
    private static final String KEY_PUSH_SWITCH = "pushSwitch";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_AAID = "aaid";
    private static final String KEY_APPID = "appId";
    private static final String KEY_USERID = "userId";
    private static final String KEY_COUNTRY_CODE = "countryCode";

    private String aaid;
    private String sessionId;
    private String originId;
    private String appId;
    private String userId;
    private String countryCode;
    private boolean pushSwitch;
    private String language;
    private int pushType;

    public static PushSettings getInstance() {
        return instance;
    }

    private PushSettings() {
        storage = new StringConcatException("PushService", "DataStorage");
        loadSettings();
    }

    /**
     * Defaults when nothing is stored: pushSwitch true, language "en", pushType 0, and "" for the
     * rest.
     */
    private void loadSettings() {
        appId = storage.getSecretString(KEY_APPID, "");
        pushSwitch = storage.getBoolean(KEY_PUSH_SWITCH, true);
        language = storage.getSecretString(KEY_LANGUAGE, "en");
        aaid = storage.getSecretString(KEY_AAID, "");
        pushType = storage.getInt(KEY_PUSH_TYPE, 0);
        userId = storage.getSecretString(KEY_USERID, "");
        countryCode = storage.getSecretString(KEY_COUNTRY_CODE, "");
    }

    public String getAaid() {
        return aaid;
    }

    public void setPushType(int pushType0) {
        this.pushType = pushType0;
        storage.putInt(KEY_PUSH_TYPE, pushType0);
    }

    /**
     * Copies five fields from the config and writes each one through; pushType and aaid are left
     * untouched. A null config changes nothing.
     */
    public void applyConfig(PushConfig pushConfig) {
        if (pushConfig == null) return;

        setUserId(pushConfig.userId);
        setAppId(pushConfig.appId);
        setLanguage(pushConfig.language);
        setPushSwitch(pushConfig.pushSwitch);
        setCountryCode(pushConfig.countryCode);
    }

    public void setAaid(String aaid0) {
        this.aaid = aaid0;
        storage.putSecretString(KEY_AAID, aaid0);
    }

    public void setPushSwitch(boolean pushSwitch0) {
        this.pushSwitch = pushSwitch0;
        storage.putBoolean(KEY_PUSH_SWITCH, pushSwitch0);
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Kept only in memory, so it is lost when the process restarts, and reset sets it to "".
     */
    public void setSessionId(String id) {
        this.sessionId = id;
    }

    public void setAppId(String appId0) {
        this.appId = appId0;
        storage.putSecretString(KEY_APPID, appId0);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode0) {
        this.countryCode = countryCode0;
        storage.putSecretString(KEY_COUNTRY_CODE, countryCode0);
    }

    /**
     * Joins the manufacturer, incremental build and release version with underscores.
     */
    public String getDeviceModel() {
        return Build.MANUFACTURER + "_" + Build.VERSION.INCREMENTAL + "_" + Build.VERSION.RELEASE;
    }

    public void setLanguage(String language0) {
        this.language = language0;
        storage.putSecretString(KEY_LANGUAGE, language0);
    }

    public String getLanguage() {
        return this.language;
    }

    public void setOriginId(String id) {
        originId = id;
    }

    public void setUserId(String userId0) {
        this.userId = userId0;
        storage.putSecretString(KEY_USERID, userId0);
    }

    public boolean isPushSwitch() {
        return pushSwitch;
    }

    public String getOriginId() {
        return originId;
    }

    public int getPushType() {
        return pushType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Clearing the store and then reloading makes each persisted field fall back to its default.
     * sessionId and originId are not stored, so they are blanked here.
     */
    public void reset() {
        storage.clear();
        loadSettings();
        originId = "";
        sessionId = "";
    }
}
