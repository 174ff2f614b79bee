package com.huawei.hms.imsnssdk.api.message.base;

/**
 * How a conversation's message sync ended: all its messages arrived, or the wait for them ran out.
 */
public enum CovSyncStatus {
    SYNC_COMPLETE,
    SYNC_TIME_OUT
}
