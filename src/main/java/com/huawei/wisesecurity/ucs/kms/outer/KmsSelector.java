/*
 * Chooses the HA reporting capability for a KMS client context in a fixed order. A capability
 * already set on the context wins. A closed report option gives the quiet implementation.
 * Otherwise an inner reporter built from the context's HA URL and report option is returned, but
 * only when the analytics class can be loaded by name.
 */
package com.huawei.wisesecurity.ucs.kms.outer;

import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.report.ReportOption;
import com.huawei.wisesecurity.ucs.kms.outer.impl.QuietKmsHACapabilityImpl;
import com.huawei.wisesecurity.ucs.kms.request.KmsClientCtx;
import com.huawei.wisesecurity.ucs_kms.UcsKmsReporter;

/**
 * Kms HA Capability Selector.
 */
public class KmsSelector {
    private static final String TAG = "KmsSelector";

    private static final String HA_FEATURE_CLASS = "com.huawei.hianalytics.process.HiAnalyticsInstance";

    public static KmsHACapability selectHACapability(KmsClientCtx context) {
        if (context.getHaCapability() != null) {
            return context.getHaCapability();
        }

        if (ReportOption.REPORT_CLOSE == context.getReportOption()) {
            return new QuietKmsHACapabilityImpl();
        }

        try {
            // The class is only probed here, not used. Any Throwable, including linkage errors
            // when the analytics library is absent, leads to the quiet implementation instead of
            // failing the caller.
            Class.forName(HA_FEATURE_CLASS);
            LogUcs.i(TAG, "outer HA capability is null, use inner capability");
            return new UcsKmsReporter(context.getHaUrl(), context.getReportOption());
        } catch (Throwable tr) {
            LogUcs.i(TAG, "HA capability not found");
            return new QuietKmsHACapabilityImpl();
        }
    }
}
