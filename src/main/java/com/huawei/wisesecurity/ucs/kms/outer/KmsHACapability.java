package com.huawei.wisesecurity.ucs.kms.outer;

import android.content.Context;

import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;

/**
 * Receives the analytics events of the KMS client: the app may hand in its own, else the
 * selector picks the built-in reporter or a quiet one.
 */
public interface KmsHACapability {
    void onEvent(Context context, String eventId, ReportMsgBuilder reportMsgBuilder, String haUrl);
}
