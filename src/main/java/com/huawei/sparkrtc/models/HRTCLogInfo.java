/*
 * Pairs a log level with a log path, both null until their setters run. Its nested HRTCLogLevel
 * lists the same four levels as HRTCEngineConfig.HRTCLogLevel but is a separate type.
 */
package com.huawei.sparkrtc.models;

public class HRTCLogInfo {
    /**
     * May be null, and this class has no fallback like castLogLevelToInt in HRTCEngineConfig.
     */
    private HRTCLogLevel level;
    private String path;


    public HRTCLogLevel getLevel() {
        return level;
    }

    public String getPath() {
        return path;
    }


    public void setLevel(HRTCLogLevel level) {
        this.level = level;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public enum HRTCLogLevel {
        HRTC_LOG_LEVEL_ERROR,
        HRTC_LOG_LEVEL_WARNING,
        HRTC_LOG_LEVEL_INFO,
        HRTC_LOG_LEVEL_DEBUG,
    }
}
