package com.huawei.wisesecurity.ucs.kms.outer.impl;

import android.content.Context;

import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;
import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;

/**
 * Used when reporting is closed or no analytics library is present: events are dropped.
 */
public class QuietKmsHACapabilityImpl implements KmsHACapability {
    @Override
    public void onEvent(Context context, String eventId, ReportMsgBuilder reportMsgBuilder, String haUrl) {
    }
}
