package com.huawei.appgallery.agreementimpl.impl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * One entry of the query reply's signInfo list. Fields the reply omits stay 0, false or null.
 */
public class UserSignatureStatus extends JsonBean {
    private int agrType;
    private String country;
    private long latestVersion;
    private long version;
    private boolean needSign;
    private boolean isAgree;
    private String language;
    private long signTime;
    private int branchId;

    public int getAgrType() {
        return this.agrType;
    }

    public long getLatestVersion() {
        return this.latestVersion;
    }

    public long getSignTime() {
        return this.signTime;
    }

    public boolean isAgree() {
        return this.isAgree;
    }

    public boolean isNeedSign() {
        return this.needSign;
    }

    public long getVersion() {
        return this.version;
    }
}
