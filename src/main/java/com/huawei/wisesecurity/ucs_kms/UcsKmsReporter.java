/*
 * Sends KMS events through one HaReporter shared by all instances, tagged with fixed log and
 * reporter names.
 */
package com.huawei.wisesecurity.ucs_kms;

import android.content.Context;

import com.huawei.wisesecurity.kfs.ha.HaReporter;
import com.huawei.wisesecurity.kfs.ha.message.ReportMsgBuilder;
import com.huawei.wisesecurity.ucs.common.report.BaseReporter;
import com.huawei.wisesecurity.ucs.common.report.ReportOption;
import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;

public class UcsKmsReporter extends BaseReporter implements KmsHACapability {
    /**
     * Shared across instances, created on first use inside onEvent, and read and written only
     * under the class lock there.
     */
    public static HaReporter haReporter;

    public UcsKmsReporter(String reportId, ReportOption option) {
        super(reportId, option);
    }

    @Override
    public String getLogTag() {
        return "UCS-Kms";
    }

    @Override
    public String getReporterTag() {
        return "UCS_KMS";
    }

    @Override
    public void onEvent(Context context, String eventId, ReportMsgBuilder msgData, String opName) {
        synchronized(UcsKmsReporter.class) {
            // The shared reporter is created lazily on the first event
            if (haReporter == null) {
                // If getInstance gives null, the event is dropped and the next call tries to
                // create the reporter again.
                haReporter = getInstance(context, "UCS_KMS", "UCS-Kms");
            }

            if (haReporter != null) {
                // setOobeCheck is applied to the shared reporter before each event is sent.
                this.setOobeCheck(haReporter);
                haReporter.onEvent(context, msgData);
            }

        }
    }
}
