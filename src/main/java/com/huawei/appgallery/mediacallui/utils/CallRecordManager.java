package com.huawei.appgallery.mediacallui.utils;

import com.huawei.appgallery.mediacallui.MediaCallLogger;

/**
 * Records how each one-to-one call ended: its start and end times, the end type (0 a normal end,
 * 1 an abnormal one) and, when this side had joined the channel, the talk time in seconds.
 */
public final class CallRecordManager {
    private static final String TAG = "CallRecordManager";

    private static final CallRecordManager INSTANCE = new CallRecordManager();

    private CallRecordManager() {
    }

    public static CallRecordManager getInstance() {
        return INSTANCE;
    }

    public void recordCall(long startTime, long endTime, int endType, boolean joined) {
        // A call that never joined the channel has no talk time.
        long durationSeconds = joined ? Math.max(0L, endTime - startTime) / 1000L : 0L;
        MediaCallLogger.INSTANCE.info(TAG, "call record: start=" + startTime + ", end=" + endTime + ", endType="
                + endType + ", joined=" + joined + ", duration=" + durationSeconds + "s");
    }
}
