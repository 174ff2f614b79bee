package com.huawei.wisesecurity.ucs.kms.request;

import android.content.Context;

import com.huawei.wisesecurity.ucs.common.report.ReportOption;
import com.huawei.wisesecurity.ucs.kms.outer.KmsHACapability;

/**
 * What a key service client is built from: the caller's name, the context, and either an
 * analytics capability or an analytics URL with a report option.
 */
public class KmsClientCtx {
    private String caller;

    private Context context;

    private KmsHACapability haCapability;

    private String haUrl;

    private ReportOption reportOption;

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public KmsHACapability getHaCapability() {
        return haCapability;
    }

    public void setHaCapability(KmsHACapability haCapability) {
        this.haCapability = haCapability;
    }

    public String getHaUrl() {
        return haUrl;
    }

    public void setHaUrl(String haUrl) {
        this.haUrl = haUrl;
    }

    public ReportOption getReportOption() {
        return reportOption;
    }

    public void setReportOption(ReportOption reportOption) {
        this.reportOption = reportOption;
    }
}
