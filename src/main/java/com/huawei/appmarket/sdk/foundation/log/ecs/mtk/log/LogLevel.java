package com.huawei.appmarket.sdk.foundation.log.ecs.mtk.log;

import android.util.Log;

/**
 * Log levels with the android.util.Log priority numbers; NONE is above every level, so a threshold
 * of NONE lets nothing through.
 */
public enum LogLevel {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    NONE(Integer.MAX_VALUE);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
