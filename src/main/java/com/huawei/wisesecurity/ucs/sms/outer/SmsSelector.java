/*
 * Chooses the SMS HA reporting capability from the capability, report option and URL passed in. It
 * uses the same order as the KMS selector: an app-supplied capability wins, a closed report option
 * gives the quiet implementation, and otherwise the inner reporter is used when the analytics
 * class is loadable.
 */
package com.huawei.wisesecurity.ucs.sms.outer;

import com.huawei.wisesecurity.ucs.common.log.LogUcs;
import com.huawei.wisesecurity.ucs.common.report.ReportOption;
import com.huawei.wisesecurity.ucs.sms.outer.impl.QuietSmsHACapabilityImpl;
import com.huawei.wisesecurity.ucs_sms.SmsHaReporter;

/**
 * Sms HA Capability Selector.
 */
public class SmsSelector {
    private static final String TAG = "SmsSelector";
    private static final String HA_FEATURE_CLASS = "com.huawei.hianalytics.process.HiAnalyticsInstance";

    public static SmsHACapability selectHACapability(SmsHACapability smsHACapability,
                                                     ReportOption reportOption,
                                                     String url) {
        if (smsHACapability != null) {
            return smsHACapability;
        }
        if (ReportOption.REPORT_CLOSE == reportOption) {
            return new QuietSmsHACapabilityImpl();
        }
        try {
            // This only checks that the class is present. Catching Throwable also covers
            // NoClassDefFoundError and similar linkage failures, so a missing analytics library
            // still yields the quiet capability.
            Class.forName(HA_FEATURE_CLASS);
            LogUcs.i(TAG, "outer HA capability is null, use inner capability");
            return new SmsHaReporter(url, reportOption);
        } catch (Throwable tr) {
            LogUcs.i(TAG, "HA capability not found");
            return new QuietSmsHACapabilityImpl();
        }
    }
}
