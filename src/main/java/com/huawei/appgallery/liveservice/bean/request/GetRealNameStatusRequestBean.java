/*
 * Builds the request for server method client.getStatus, which carries a single user id; the
 * constructor fixes the method name, and setUserId fills the id.
 */
package com.huawei.appgallery.liveservice.bean.request;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

public class GetRealNameStatusRequestBean extends BaseSecretRequest {

    public static final String APIMETHOD = "client.getStatus";

    /**
     * Marked for JSON output and tagged PRIVACY; being a primitive long, it reads 0 until
     * setUserId is called.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long userId;

    public GetRealNameStatusRequestBean() {
        setMethod_(APIMETHOD);
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
