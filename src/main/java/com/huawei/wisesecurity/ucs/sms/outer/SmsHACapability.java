package com.huawei.wisesecurity.ucs.sms.outer;

import android.content.Context;

import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;

/**
 * Receives the analytics events of the SMS client: the app may hand in its own, else the
 * selector picks the built-in reporter or a quiet one.
 */
public interface SmsHACapability {
    void onEvent(Context context, String eventId, ReportMsgBuilder reportMsgBuilder, String haUrl);
}
