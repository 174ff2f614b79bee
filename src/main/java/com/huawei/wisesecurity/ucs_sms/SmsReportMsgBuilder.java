package com.huawei.wisesecurity.ucs_sms;

import com.huawei.wisesecurity.kfs.ha.message.BaseReportMsgBuilder;

/**
 * Analytics event of one SMS client call.
 */
public class SmsReportMsgBuilder extends BaseReportMsgBuilder {
    private static final String EVENT_ID = "ucs_sms_api";

    @Override
    public String getEventId() {
        return EVENT_ID;
    }
}
