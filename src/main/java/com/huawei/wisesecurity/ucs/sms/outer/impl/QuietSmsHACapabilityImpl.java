package com.huawei.wisesecurity.ucs.sms.outer.impl;

import android.content.Context;

import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;
import com.huawei.wisesecurity.ucs.sms.outer.SmsHACapability;

/**
 * Used when reporting is closed or no analytics library is present: events are dropped.
 */
public class QuietSmsHACapabilityImpl implements SmsHACapability {
    @Override
    public void onEvent(Context context, String eventId, ReportMsgBuilder reportMsgBuilder, String haUrl) {
    }
}
