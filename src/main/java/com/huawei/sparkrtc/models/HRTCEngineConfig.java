/*
 * Mutable settings for creating the engine: an Android Context, domain, app id, country code, log
 * options and an audio-route mute flag. The string fields start as empty strings rather than null.
 * logLevel starts null, and castLogLevelToInt turns it into the int form, using WARNING when no
 * level has been set. The nested HRTCLogLevel enum supplies the ordinals that castLogLevelToInt
 * returns.
 */
package com.huawei.sparkrtc.models;

import android.content.Context;

public class HRTCEngineConfig {
    private Context context;
    private String domain = "";
    private String appId = "";
    private String countryCode = "";

    /**
     * Starts false, and logSize starts at 0, until their setters run.
     */
    private boolean logEnable;
    private int logSize;

    /**
     * Null until setLogLevel runs. castLogLevelToInt handles that null case.
     */
    private HRTCLogLevel logLevel;

    private boolean muteAudioRoute = false;

    private String logPath = "";

    /**
     * Maps the level to its enum ordinal: ERROR 0, WARNING 1, INFO 2, DEBUG 3. A null level yields
     * 1, the WARNING ordinal, so an unset level and WARNING give the same result. The result
     * follows declaration order, so reordering or inserting constants in HRTCLogLevel changes
     * these numbers.
     */
    public int castLogLevelToInt() {
        if(logLevel == null) {
            return HRTCLogLevel.HRTC_LOG_LEVEL_WARNING.ordinal();
        } else {
            return logLevel.ordinal();
        }
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDomain() {
        return domain;
    }

    public HRTCLogLevel getLogLevel() {
        return logLevel;
    }

    public String getLogPath() {
        return logPath;
    }

    public int getLogSize() {
        return logSize;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public boolean isMuteAudioRoute() {
        return muteAudioRoute;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setLogLevel(HRTCLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setLogSize(int logSize) {
        this.logSize = logSize;
    }

    public void setMuteAudioRoute(boolean muteAudioRoute) {
        this.muteAudioRoute = muteAudioRoute;
    }

    /**
     * Declaration order defines the ints returned by castLogLevelToInt. It has the same constants
     * as HRTCLogInfo.HRTCLogLevel but is a separate type, so values of one cannot be assigned to
     * the other.
     */
    public enum HRTCLogLevel {
        HRTC_LOG_LEVEL_ERROR,
        HRTC_LOG_LEVEL_WARNING,
        HRTC_LOG_LEVEL_INFO,
        HRTC_LOG_LEVEL_DEBUG,
    }
}
