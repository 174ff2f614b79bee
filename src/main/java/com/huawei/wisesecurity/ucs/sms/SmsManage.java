package com.huawei.wisesecurity.ucs.sms;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.common.report.ReportOption;
import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;
import com.huawei.wisesecurity.ucs.sms.outer.SmsHACapability;
import com.huawei.wisesecurity.ucs_sms.SmsClientImpl;

/**
 * Static factories for SmsClient. The overloads differ only in how HA reporting is configured.
 */
public class SmsManage {
    /**
     * Not instantiable; use the static getClient overloads.
     */
    private SmsManage() {
    }

    /**
     * create SmsClient instance of outer HA capability
     *
     * @param application app.context
     * @param kmsHACapability kms ha capability from app
     * @param smsHACapability sms ha capability from app
     * @return SmsClient instance
     * @throws UcsException UcsException
     */
    public static SmsClient getClient(Context application,
                                      KmsHACapability kmsHACapability,
                                      SmsHACapability smsHACapability) throws UcsException {
        // The app passes its own HA capabilities. The url overloads serve apps that rely on the
        // built-in reporter instead.
        return new SmsClientImpl(application, kmsHACapability, smsHACapability);
    }

    /**
     * create SmsClient instance of inner HA capability and default report level
     * @param application app.context
     * @param url  ha url
     * @return SmsClient instance
     * @throws UcsException UcsException
     */
    public static SmsClient getClient(Context application,
                                   String url) throws UcsException {
        // Same as the three-argument url overload, with ReportOption.REPORT_NORMAL as the report
        // level.
        return new SmsClientImpl(application, url, ReportOption.REPORT_NORMAL);
    }

    /**
     * create SmsClient instance of inner HA capability and special report level
     * @param application app.context
     * @param url  ha url
     * @param reportLevel report level
     * @return SmsClient instance
     * @throws UcsException UcsException
     */
    public static SmsClient getClient(Context application,
                                   String url,
                                   ReportOption reportLevel) throws UcsException {
        return new SmsClientImpl(application, url, reportLevel);
    }
}
