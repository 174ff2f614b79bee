/*
 * Forwards SMS client events to an HA reporter held in a static field: the reporter is created
 * lazily on the first event under a lock on the class, then setOobeCheck is applied and the event
 * is passed on. The two tags name this reporter for BaseReporter.
 */
package com.huawei.wisesecurity.ucs_sms;

import android.content.Context;

import com.huawei.wisesecurity.kfs.ha.HaReporter;
import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;
import com.huawei.wisesecurity.ucs.common.report.BaseReporter;
import com.huawei.wisesecurity.ucs.common.report.ReportOption;
import com.huawei.wisesecurity.ucs.sms.outer.SmsHACapability;

public class SmsHaReporter extends BaseReporter implements SmsHACapability {
    /**
     * Null until the first getInstance that returns a reporter; read and written only under the
     * class lock in onEvent.
     */
    public static HaReporter haReporter;

    @Override // com.huawei.wisesecurity.ucs.common.report.BaseReporter
    public String getLogTag() {
        return "UCS-SMS";
    }

    @Override // com.huawei.wisesecurity.ucs.common.report.BaseReporter
    public String getReporterTag() {
        return "UCS_SMS";
    }

    public SmsHaReporter(String haUrl, ReportOption reportOption) {
        super(haUrl, reportOption);
    }

    @Override // com.huawei.wisesecurity.ucs.sms.outer.SmsHACapability
    public void onEvent(Context context, String eventId, ReportMsgBuilder reportMsgBuilder, String haUrl) {
        // The class lock means one reporter is created across threads and instances; if
        // getInstance returns null the event is dropped and creation is tried again on the next
        // event.
        synchronized (SmsHaReporter.class) {
            if (haReporter == null) {
                haReporter = getInstance(context, "UCS_SMS", "UCS-SMS");
            }
            if (haReporter != null) {
                setOobeCheck(haReporter);
                haReporter.onEvent(context, reportMsgBuilder);
            }
        }
    }
}
