package com.huawei.appmarket.sdk.foundation.log.ecs.mtk.log;

/**
 * Log levels with the android.util.Log priority numbers; NONE is above every level, so a threshold
 * of NONE lets nothing through.
 */
public enum LogLevel {
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    NONE(Integer.MAX_VALUE);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
