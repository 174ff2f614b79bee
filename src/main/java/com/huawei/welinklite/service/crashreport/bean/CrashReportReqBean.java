/*
 * Request bean for the client.crashReason server method, carrying the crash reason text in
 * reason_; it answers false to isNeedRecallFront.
 */
package com.huawei.welinklite.service.crashreport.bean;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * http request
 */
public class CrashReportReqBean extends BaseRequestBean {

    public static final String APIMETHOD = "client.crashReason";

    public String reason_;

    public CrashReportReqBean(String reason_) {
        super();
        setMethod_(APIMETHOD);
        this.reason_ = reason_;
    }

    @Override
    public boolean isNeedRecallFront() {
        return false;
    }
}
