/*
 * Builds the request for server method client.getLivecast, with group id, livecast id and status
 * as query values. The constructor fixes the method name, and the marked fields can only be
 * written. countryCode is the only field with a getter, and the only one without JsonFieldMarker.
 */
package com.huawei.appgallery.liveservice.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class QueryLiveCastRequestBean extends BaseSecretRequest {

    public static final String APIMETHOD = "client.getLivecast";

    private String countryCode;

    /**
     * groupId and livecastId both carry the PRIVACY tag; groupId reads 0 when never set.
     */
    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private long groupId;

    @JsonFieldMarker
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String livecastId;

    /**
     * Boxed Integer, so unlike the primitive fields it can stay null when no status is given.
     */
    @JsonFieldMarker
    private Integer status;

    public QueryLiveCastRequestBean() {
        setMethod_(APIMETHOD);
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setLivecastId(String livecastId) {
        this.livecastId = livecastId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
