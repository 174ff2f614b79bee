/*
 * One agreement's signing state as parsed from the query response. All nine fields are marked for
 * JSON. Six have getters; country, language and branchId are parsed but have no accessor here.
 */
package com.huawei.appgallery.agreementimpl.impl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class UserSignatureStatus extends JsonBean {
    @JsonFieldMarker
    private int agrType;
    @JsonFieldMarker
    private String country;
    /**
     * version and latestVersion are separate values. Each getter returns its own field unchanged.
     */
    @JsonFieldMarker
    private long latestVersion;
    @JsonFieldMarker
    private long version;
    /**
     * needSign and isAgree are independent flags, each read through its own getter.
     */
    @JsonFieldMarker
    private boolean needSign;
    @JsonFieldMarker
    private boolean isAgree;
    @JsonFieldMarker
    private String language;
    /**
     * A long that reads 0 when it is absent from the parsed data.
     */
    @JsonFieldMarker
    private long signTime;
    @JsonFieldMarker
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
